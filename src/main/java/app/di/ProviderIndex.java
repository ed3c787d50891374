/*
 * Pairs a SwitchingProvider with an integer index; both are fixed at construction.
 */
package app.di;

public final class ProviderIndex {
    public final int index;
    public final SwitchingProvider provider;

    public ProviderIndex(SwitchingProvider switchingProvider, int index) {
        this.index = index;
        this.provider = switchingProvider;
    }
}
