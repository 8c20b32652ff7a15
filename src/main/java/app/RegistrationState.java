/*
 * Serializable record of a registration's id, sent-OTP and sent-mail details and profile type, set
 * only through the constructor.
 */
package app;

import java.io.Serializable;

public class RegistrationState implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -9083658568882988460L;
    private String registrationId;
    private boolean sentOTP;
    private String sentMail;
    private boolean sentMailDate;
    private String sentOTPDate;
    private String profileType;

    public RegistrationState(String registrationId, boolean sentOTP, String sentMail, boolean sentMailDate, String sentOTPDate, String profileType) {
        this.registrationId = registrationId;
        this.sentOTP = sentOTP;
        this.sentMail = sentMail;
        this.sentMailDate = sentMailDate;
        this.sentOTPDate = sentOTPDate;
        this.profileType = profileType;
    }
}
