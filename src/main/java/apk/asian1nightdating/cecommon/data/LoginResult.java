/*
 * Plain data for the login reply; both fields stay null until filled.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.List;

/**
 * The logged-in member and the areas to choose from.
 */
public class LoginResult {
    public MemberProfile.MemberProfileWithBatchAlert Member;
    public List<Category> Area;
}
