package o;

/** A person's identity with the document that shows it, as {@link IdentityDataTypeAdapter} writes and reads it. */
public class IdentityData {
    public String externalId;
    public DocumentType documentType;
    public DocumentImage front;
    public DocumentImage back;
    public Identifier identifier;
    public String firstName;
    public String lastName;
    public Gender gender;
    public String birthDate;
    public String birthCity;
    public String birthProvince;
    public String birthCountry;
    public String residenceAddress;
    public String residenceProvince;
    public String residenceCity;
    public String residenceZipCode;
    public String residenceCountry;
    public String residenceNumber;
    public String residenceStreetType;
    public String phoneNumber;
    public String email;
}
