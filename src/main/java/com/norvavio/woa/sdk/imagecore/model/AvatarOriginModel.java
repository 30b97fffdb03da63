/*
 * Avatar key made from a signature and a user id. Two instances are equal when both fields match,
 * and null fields are allowed in equals.
 */
package com.norvavio.woa.sdk.imagecore.model;

import java.util.Objects;

public class AvatarOriginModel implements IModelKey {

    public String signature; // 签名
    public String userId;

    public AvatarOriginModel(String signature, String userId) {
        this.signature = signature;
        this.userId = userId;
    }

    @Override
    public String getKey() {
        // Each field is preceded by its length so that field boundaries stay unambiguous. A null
        // field gives length -1 and the text "null". For example, signature "x" and userId "42"
        // give the class name followed by "@1:x:2:42".
        return getClass().getName() + "@" + (signature == null ? -1 : signature.length()) + ":" + signature
                + ":" + (userId == null ? -1 : userId.length()) + ":" + userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvatarOriginModel that = (AvatarOriginModel) o;
        return Objects.equals(signature, that.signature) &&
                Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        int result = signature.hashCode();
        result = 31 * result + userId.hashCode();
        return result;
    }

}
