// Stand-in for the ESSC SDK's service settings essclib...Biap (the SDK is served by no registry): the card
// page's address comes from the system property "essc.mainUrl", by default a page on this machine.
package essclib.pingan.ai.request.biap;

public class Biap {
    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    public String getMainUrl() {
        return System.getProperty("essc.mainUrl", "http://127.0.0.1:8080/essc/index.html");
    }
}
