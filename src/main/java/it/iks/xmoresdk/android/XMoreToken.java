/*
 * Holds four token strings and renders them as a one-line JSON object. The public constructor
 * leaves sig null; only the private constructor sets it.
 */
package it.iks.xmoresdk.android;

public class XMoreToken {

    private String tkn = null;
    private String txi = null;
    private String sig = null;
    @Deprecated
    private String sec = null;

    @Deprecated
    public XMoreToken(String txi, String sec, String tkn){
        this.txi = txi;
        this.sec = sec;
        this.tkn = tkn;
    }

    private XMoreToken(String txi, String sec, String sig, String tkn){
        this.txi = txi;
        this.sec = sec;
        this.sig = sig;
        this.tkn = tkn;
    }

    public String getTkn() {
        return tkn;
    }

    public String getTxi() {
        return txi;
    }

    public String getSig() {
        return sig;
    }

    @Deprecated
    public String getSec() {
        return sec;
    }

    /**
     * Values are inserted as they are, so a null field appears as the quoted text "null". The
     * returned string ends with a newline.
     */
    public String getJSONString(){
        return "{\"txi\":\"" + txi + "\",\"sec\":\"" + sec + "\",\"sig\":\"" + sig + "\",\"tkn\":\"" + tkn + "\"}\n";
    }

}
