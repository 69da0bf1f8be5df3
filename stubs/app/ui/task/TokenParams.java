// Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated into app.ui.task as TokenParams): the purchase token.
package app.ui.task;

public final class TokenParams {
    public String token;

    public TokenParams(int unused) {
    }
}
