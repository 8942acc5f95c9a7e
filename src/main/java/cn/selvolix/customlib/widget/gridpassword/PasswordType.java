/*
 * Four input modes that a password field can be set to.
 */
package cn.selvolix.customlib.widget.gridpassword;

/**
 * 明文/密文
 */
public enum PasswordType{
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
