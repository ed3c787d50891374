package app.preferences;

import app.ui2.C7;

/**
 * Edit step that writes the currency symbol and code in the same step. Neither value is checked,
 * and nothing ties the symbol to the code.
 */
public final class SetCurrency extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final String $symbol;
    public final String $code;

    public SetCurrency(String symbol, String code, x5.d_2 continuation) {
        super(2, continuation);
        this.$symbol = symbol;
        this.$code = code;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetCurrency) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // A fresh instance per run keeps prefs from being shared between runs.
        SetCurrency setCurrency = new SetCurrency(this.$symbol, this.$code, continuation);
        setCurrency.prefs = receiver;
        return setCurrency;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        F1.b_2 mutablePreferences = (F1.b_2) this.prefs;
        mutablePreferences.e(AppPreferences.CURRENCY_SYMBOL_KEY, this.$symbol);
        mutablePreferences.e(AppPreferences.CURRENCY_CODE_KEY, this.$code);
        return t5.r_2.a;
    }
}
