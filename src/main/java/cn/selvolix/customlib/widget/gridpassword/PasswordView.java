/*
 * Contract for a grid password field: setting its type and visibility, clearing, setting and
 * reading the password, and reporting changes.
 */
package cn.selvolix.customlib.widget.gridpassword;

interface PasswordView {

    public void setPasswordType(PasswordType type);
    public void setPasswordVisibility(boolean visible);
    public void togglePasswordVisibility();
    public void clearPassword();
    public void setPassword(String password);
    public String getPassWord();

    public void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener mListener);
}
