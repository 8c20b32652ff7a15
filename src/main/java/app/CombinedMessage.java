package app;

import o.BirthData;

/** A birth and a residence address together, as {@link CombinedMessageAdapter} writes and reads them. */
public class CombinedMessage {
    public BirthData birth;
    public ResidenceAddress residenceAddress;
}
