/*
 * Pairs a tag string with a token string in two public mutable fields.
 */
package com.lanrelor.tesla.teslapushplugin.bean;

public class TagTokenPair {
  public String tag;
  public String token;

  public TagTokenPair( String tag, String token){
    this.tag = tag;
    this.token = token;
  }
}
