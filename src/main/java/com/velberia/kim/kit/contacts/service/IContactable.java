/*
 * One-method contract that lets other code close a contact-picking screen.
 */
package com.velberia.kim.kit.contacts.service;

/**
 * 选人页面：分享完成后退出
 */
public interface IContactable {
    void exit();
}
