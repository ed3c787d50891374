/*
 * Keeps BACKUP_FOLDER_URI_KEY in step with the captured string: invokeSuspend either deletes the
 * key or stores the string unchanged, so no blank string is ever stored under it. invoke and
 * create copy value into a new instance bound to the given MutablePreferences; invoke runs
 * invokeSuspend immediately with Unit and returns Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;

// Stores the value, or removes the key when the value is null or blank.
public final class SetNonBlankStringAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String value;
    public Object writer;

    public SetNonBlankStringAction(String str, Continuation continuation) {
        super(2, continuation);
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetNonBlankStringAction setNonBlankStringAction = new SetNonBlankStringAction(this.value, (Continuation) continuation);
        setNonBlankStringAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        setNonBlankStringAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetNonBlankStringAction setNonBlankStringAction = new SetNonBlankStringAction(this.value, continuation);
        setNonBlankStringAction.writer = obj;
        return setNonBlankStringAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) writer;
        String str = this.value;
        // isBlank treats a string of only whitespace as blank, so "" and "   " both remove the
        // key. " a " is not blank and is stored as it is, spaces included, since nothing trims it.
        if (str == null || StringsKt.isBlank(str)) {
            prefs.remove(AppPreferences.BACKUP_FOLDER_URI_KEY);
        } else {
            prefs.set(AppPreferences.BACKUP_FOLDER_URI_KEY, this.value);
        }
        return Unit.INSTANCE;
    }
}
