/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.unionsdk;

public class ServerUrls {
    /** vivo's pay-report address; the stand-in's HttpRequester keeps what is sent to it and calls nothing. */
    public static final String REPORT_PAY_URL = "https://pay-report.vivo.example/report/pay";
}
