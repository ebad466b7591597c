// Stand-in for the mobile ads SDK's minified reward item c.c.b.a.f.a.ye: what a rewarded ad
// gives the user, a type and an amount.
package c.c.b.a.f.a;

public class ye {

    public final String type;
    public final int amount;

    public ye(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
