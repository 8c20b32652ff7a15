/*
 * Mutable holder for a username, password, login method, a flag for keeping the username and an
 * error.
 */
package app;

public final class LoginCredentials {
    public LoginDataError loginDataError;
    public LoginMethod methodValue;
    public String password;
    public boolean saveUsername;
    public String username;

    public LoginCredentials() {
    }

    /**
     * Sets saveUsername to true, while the empty constructor leaves it false.
     */
    public LoginCredentials(String username, String password, LoginMethod methodValue) {
        this.username = username;
        this.password = password;
        this.saveUsername = true;
        this.methodValue = methodValue;
    }
}
