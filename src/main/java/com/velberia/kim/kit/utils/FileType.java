/*
 * Maps a file extension or type name to a fixed set of lowercase constants, falling back to
 * unknown for anything unrecognised.
 */
package com.velberia.kim.kit.utils;

public enum FileType {
  wps,
  wpt,
  doc,
  dot,
  rtf,
  docx,
  dotx,
  docm,
  dotm,
  wpss,
  xml,
  wdoc,
  et,
  ett,
  xls,
  xlsx,
  xlt,
  xltx,
  csv,
  xlsm,
  xltm,
  xlsb,
  ets,
  xlam,
  xla,
  xlw,
  odc,
  uxdc,
  dbf,
  prn,
  wxls,
  ppt,
  pot,
  pps,
  dps,
  dpt,
  pptx,
  potx,
  ppsx,
  pptm,
  potm,
  ppsm,
  dpss,
  wpd,
  wppt,
  pdf,
  txt,
  unknown,
  text,
  folder,
  h5,
  img,
  music,
  note,
  pof,
  pom,
  zip,
  png,
  jpg,
  otl,
  wpso,
  eto,
  dpso,
  ofd,
  uof,
  mp3,
  mp4,
  kw,
  dbt,
  ksheet,
  ;

  /**
   * Lowercases the input before valueOf, so DOCX gives docx; a null or unmatched string such as
   * jpeg throws inside and returns unknown.
   */
  public static FileType create(String str) {
    try {
      return FileType.valueOf(str.toLowerCase());
    } catch (Exception e) {
      return unknown;
    }
  }
}
