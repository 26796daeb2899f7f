/*
 * Plain data for the registration reply; both fields are null until filled.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * The new member (Member.Id is the login id) and the password the server gave it.
 */
public class RegisterResult {
    public MemberProfile Member;
    public String Password;
}
