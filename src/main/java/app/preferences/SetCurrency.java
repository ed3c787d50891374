/*
 * Edit transform that stores a currency symbol and currency code together. The edit commits both
 * or neither, so readers never see a symbol paired with an older code.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetCurrency extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * Symbol and code are captured separately, and each is copied into every instance create
     * builds.
     */
    public final String $symbol;
    public final String $code;

    public SetCurrency(String symbol, String code, Continuation continuation) {
        super(2, continuation);
        this.$symbol = symbol;
        this.$code = code;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetCurrency) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // A new instance per edit carries both captured strings along with that edit's receiver.
        SetCurrency setCurrency = new SetCurrency(this.$symbol, this.$code, continuation);
        setCurrency.prefs = receiver;
        return setCurrency;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        // Both values are written as given, with no check that the symbol matches the code.
        mutablePreferences.set(AppPreferences.CURRENCY_SYMBOL_KEY, this.$symbol);
        // The code is set after the symbol within the same edit, so the two are committed
        // together.
        mutablePreferences.set(AppPreferences.CURRENCY_CODE_KEY, this.$code);
        return Unit.INSTANCE;
    }
}
