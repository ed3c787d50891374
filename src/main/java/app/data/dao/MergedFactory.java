/*
 * Packs several unrelated roles into one class, and kind chooses which role an instance plays. One
 * role collects required properties in six untyped slots and checks them in build. Another holds
 * int id arrays that getTintList searches, and a further one resolves providers stored in the
 * slots into new objects through a_4 and createInstance. The constructors fill the slots with the
 * types one role expects, so an instance must be used only through the methods of its kind;
 * reading a slot that holds another type throws ClassCastException. The static menu, color and
 * drawable helpers touch no instance state.
 */
package app.data.dao;

import A3.y_2;
import A3.z_2;

import B.x0_2;

import C2.l_2;

import I.v_2;

import M2.n_2;

import V4.EntryDao;
import V4.e_2;
import V4.f_2;

import W3.c_2;

import X4.EntryType;

import Y2.k_2;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.Menu;

import com.obrotec.app.data.db.AppDatabase_Impl;
import com.obrotec.app.data.model.Entry;

import h4.H_2;
import h4.I_2;
import h4.J_2;
import h4.j;
import h4.m_2;
import h4.t_2;
import h4.u_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import m.G0;
import m.M;
import m.n0_2;
import m.o_2;

import app.ui2.n5_2;

import q2.K_2;

import t.i_2;

import t5.h;

/**
 * The library roles that were merged into EntryDaoImpl: several unrelated factories and helpers; {@link #kind}
 * selects which role an instance plays and how its slots are used.
 */
public final class MergedFactory implements I_2 {
    /**
     * The constructors here set kind 0, 1, 6 and 9; the seven-argument constructor takes it
     * from the caller. Each kind stores different types in the six slots, so a method only works
     * for the kind that filled its slots.
     */
    public final int kind;
    /**
     * Six untyped slots whose meaning depends on the constructor: the seven-argument one stores
     * the application holder, providers and factories in argument order; the no-argument one
     * stores id arrays; build reads a String, an Integer, a payload, two Longs and a HashMap.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
    public Object senary;

    public MergedFactory(B.J_2 owner) {
        kind = 0;
        // Kind 0 keeps only the owner and an initial value; the other four slots stay null.
        m0.d_2 initialValue = m0.d_2.e;
        this.primary = owner;
        secondary = initialValue;
        tertiary = null;
        quaternary = null;
        quinary = null;
        senary = null;
    }

    public MergedFactory(Context context, String name) {
        kind = 9;
        // Keeps the application context rather than the passed one, so a long-lived instance does
        // not hold on to an activity.
        this.primary = context.getApplicationContext();
        this.secondary = name;
        this.tertiary = new TreeMap<>();
        String packageName = context.getPackageName();
        String versionName;
        try {
            // The version tag is the package name, a dash and the version name; for example,
            // package p at version 2.1 gives "p-2.1".
            versionName = packageName + "-" + c_2.a(context).c(0, context.getPackageName()).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            u3.i_2.g("Unable to get package version name for reporting", e);
            // When the package lookup fails, the tag ends in "-missing" instead, so that failure
            // does not abort construction.
            versionName = String.valueOf(packageName).concat("-missing");
        }

        this.senary = versionName;
    }

    public void putAutoMetadata(String key, String value) {
        // Throws while the metadata map slot is still null; otherwise the pair goes into the same
        // map that build hands on.
        HashMap autoMetadata = (HashMap) this.senary;
        if (autoMetadata == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        autoMetadata.put(key, value);
    }

    public Y2.h build() {
        // Each null required slot appends its property name, so one exception reports every
        // missing one; null primary and tertiary give "Missing required properties: transportName
        // encodedPayload". The Integer in secondary is not checked and may be null.
        String missing;
        if ((String) this.primary == null) {
            missing = " transportName";
        } else {
            missing = "";
        }

        if ((k_2) this.tertiary == null) {
            missing = missing.concat(" encodedPayload");
        }

        if ((Long) this.quaternary == null) {
            missing = e1.a.h(missing, " eventMillis");
        }

        if ((Long) this.quinary == null) {
            missing = e1.a.h(missing, " uptimeMillis");
        }

        if ((HashMap) this.senary == null) {
            missing = e1.a.h(missing, " autoMetadata");
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }

        return new Y2.h((String) this.primary, (Integer) this.secondary, (k_2) this.tertiary, (Long) this.quaternary, (Long) this.quinary, (HashMap) this.senary);
    }

    public MergedFactory(int kind) {
        this.kind = kind;
    }

    /**
     * With kind 4, a_4 builds h4.h from these slots; any other kind makes a_4 call createInstance,
     * which reads the same slots as different types.
     */
    public MergedFactory(I0.a applicationHolder, H_2 firstProvider, H_2 secondProvider, J_2 thirdFactory, I_2 fourthFactory, J_2 fifthFactory, int kind) {
        this.kind = kind;
        this.primary = applicationHolder;
        this.secondary = firstProvider;
        this.tertiary = secondProvider;
        this.quaternary = thirdFactory;
        this.quinary = fourthFactory;
        this.senary = fifthFactory;
    }

    public MergedFactory(String key, String label, Set items) {
        this.kind = 1;
        p4.a options = p4.a.p;
        Set itemSet;
        // A null item set becomes the empty set; otherwise it is wrapped read-only, so later
        // changes to the caller's set still show through primary.
        if (items == null) {
            itemSet = Collections.EMPTY_SET;
        } else {
            itemSet = Collections.unmodifiableSet(items);
        }

        this.primary = itemSet;
        Map extraItems = Collections.EMPTY_MAP;
        this.tertiary = key;
        this.quaternary = label;
        this.quinary = options;
        // extraItems is the empty map, so the loop body never runs and secondary ends up as a
        // read-only copy of the items alone.
        HashSet allItems = new HashSet<>(itemSet);
        Iterator iterator = extraItems.values().iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }

        this.secondary = Collections.unmodifiableSet(allItems);
    }

    public MergedFactory() {
        this.kind = 6;
        // getTintList searches secondary, quinary and senary with contains; primary, tertiary and
        // quaternary are not read there.
        this.primary = new int[]{2131165262, 2131165260, 2131165186};
        this.secondary = new int[]{2131165210, 2131165245, 2131165217, 2131165212, 2131165213, 2131165216, 2131165215};
        this.tertiary = new int[]{2131165259, 2131165261, 2131165203, 2131165255, 2131165256, 2131165257, 2131165258};
        this.quaternary = new int[]{2131165235, 2131165201, 2131165234};
        this.quinary = new int[]{2131165253, 2131165263};
        this.senary = new int[]{2131165189, 2131165195, 2131165190, 2131165196};
    }

    public static void addMenuItem(int option, Menu menu) {
        // The value from i_2.d serves as item id, switch key and order, so each option maps to one
        // fixed id; values other than 0 to 3 throw h.
        int itemId = i_2.d(option);
        int titleRes;
        switch (i_2.d(option)) {
            case 0: {
                titleRes = android.R.string.copy;
                break;
            }
            case 1: {
                titleRes = android.R.string.paste;
                break;
            }
            case 2: {
                titleRes = android.R.string.cut;
                break;
            }
            case 3: {
                titleRes = android.R.string.selectAll;
                break;
            }
            default: {
                throw new h();
            }
        }

        menu.add(0, itemId, i_2.d(option), titleRes).setShowAsAction(1);
    }

    public static void updateMenuItem(Menu menu, int option, H5.a onClick) {
        // Adds the item only when a handler is given and the item is absent, and removes it only
        // when the handler is null and the item is present. Every other case leaves the menu as it
        // is, so repeated calls never duplicate an item.
        if (onClick != null && menu.findItem(i_2.d(option)) == null) {
            MergedFactory.addMenuItem(option, menu);
            return;
        }
        if (onClick == null && menu.findItem(i_2.d(option)) != null) {
            menu.removeItem(i_2.d(option));
        }
    }

    public static boolean contains(int[] values, int value) {
        // Linear scan; an empty array gives false.
        for (int candidate : values) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    public ColorStateList getTintList(Context context, int resId) {
        // Checks run in order and the first matching id wins; an id matching none of them returns
        // null. The array lookups further down read secondary, quinary and senary, so this needs
        // the kind 6 instance from the no-argument constructor.
        if (resId == 2131165206) {
            return n5_2.b(context, 2131034133);
        }
        if (resId == 2131165252) {
            return n5_2.b(context, 2131034136);
        }
        if (resId == 2131165251) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = G0.d(context, 2130903138);
            // When attribute 2130903138 resolves to a stateful list, the first and last colors
            // come from that list; otherwise both come from G0 lookups of the same attribute. The
            // middle color uses attribute 2130903131 either way.
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = G0.b;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = G0.e;
                colors[1] = G0.c(context, 2130903131);
                states[2] = G0.f;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = G0.b;
                colors[0] = G0.b(context, 2130903138);
                states[1] = G0.e;
                colors[1] = G0.c(context, 2130903131);
                states[2] = G0.f;
                colors[2] = G0.c(context, 2130903138);
            }
            return new ColorStateList(states, colors);
        }
        if (resId == 2131165194) {
            return createButtonColorStateList(context, G0.c(context, 2130903130));
        }
        if (resId == 2131165188) {
            return createButtonColorStateList(context, 0);
        }
        if (resId == 2131165193) {
            return createButtonColorStateList(context, G0.c(context, 2130903128));
        }
        if (resId != 2131165247 && resId != 2131165248) {
            // For example, resId 2131165210 is the first entry of secondary, so it returns
            // G0.d(context, 2130903133).
            if (contains((int[]) this.secondary, resId)) {
                return G0.d(context, 2130903133);
            }
            if (contains((int[]) this.quinary, resId)) {
                return n5_2.b(context, 2131034132);
            }
            if (contains((int[]) this.senary, resId)) {
                return n5_2.b(context, 2131034131);
            }
            if (resId == 2131165244) {
                return n5_2.b(context, 2131034134);
            }
            return null;
        }
        return n5_2.b(context, 2131034135);
    }

    public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
        // ColorStateList matches state sets in array order, so this order decides which color wins
        // when several match; baseColor is paired with the last set, G0.f.
        int[] colors = new int[4];
        int highlightColor = G0.c(context, 2130903132);
        colors[0] = G0.b(context, 2130903130);
        int[][] states = new int[4][];
        states[0] = G0.b;
        states[1] = G0.d;
        int pressedColor = k1.a.b(highlightColor, baseColor);
        states[2] = G0.c;
        int focusedColor = k1.a.b(highlightColor, baseColor);
        states[3] = G0.f;
        colors[1] = pressedColor;
        colors[2] = focusedColor;
        colors[3] = baseColor;
        return new ColorStateList(states, colors);
    }

    public static LayerDrawable createRatingBarDrawable(n0_2 resourceManager, Context context, int dimenRes) {
        // A star drawable is reused only when it is already a bitmap of exactly this pixel size;
        // otherwise it is drawn into a new square ARGB_8888 bitmap of that size.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenRes);
        Drawable emptyStar = resourceManager.c(context, 2131165249);
        Drawable filledStar = resourceManager.c(context, 2131165250);
        BitmapDrawable background;
        BitmapDrawable progress;
        if (emptyStar instanceof BitmapDrawable && emptyStar.getIntrinsicWidth() == dimensionPixelSize
                && emptyStar.getIntrinsicHeight() == dimensionPixelSize) {
            background = (BitmapDrawable) emptyStar;
            progress = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            emptyStar.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            emptyStar.draw(canvas);
            background = new BitmapDrawable(bitmap);
            // In this branch background and progress share one bitmap; only progress gets
            // horizontal tiling below.
            progress = new BitmapDrawable(bitmap);
        }

        // REPEAT tiling on X repeats the star image across the layer's width instead of stretching
        // one star.
        progress.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryProgress;
        if (filledStar instanceof BitmapDrawable && filledStar.getIntrinsicWidth() == dimensionPixelSize
                && filledStar.getIntrinsicHeight() == dimensionPixelSize) {
            secondaryProgress = (BitmapDrawable) filledStar;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            filledStar.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            filledStar.draw(canvas);
            secondaryProgress = new BitmapDrawable(bitmap);
        }

        // The android layer ids let a progress bar find its background, secondary and progress
        // layers; the filled star becomes the secondaryProgress layer.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        return layers;
    }

    public static void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        int[] emptyState = M.a;
        // mutate keeps the filter from reaching other drawables that share this one's constant
        // state.
        Drawable mutated = drawable.mutate();
        if (mode == null) {
            mode = o_2.b;
        }

        PorterDuff.Mode defaultMode = o_2.b;
        PorterDuffColorFilter filter;
        // The filter comes from n0_2.e while the o_2 class lock is held.
        synchronized (o_2.class) {
            filter = n0_2.e(color, mode);
        }
        mutated.setColorFilter(filter);
    }

    @Override
    public final Object a_4() {
        // Only kind 4 builds h4.h here; every other kind goes to createInstance, which expects the
        // seven-argument slot layout.
        switch (this.kind) {
            case 4: {
                Application application = (Application) ((I0.a) this.primary).p;
                h4.a first = (h4.a) ((H_2) this.secondary).a_4();
                m_2 config = (m_2) ((H_2) this.tertiary).a_4();
                h4.d_2 store = (h4.d_2) ((H_2) this.quaternary).a_4();
                j holder = (j) ((I0.a) this.quinary).p;
                return new h4.h(application, config, store, holder, (v_2) this.senary);
            }
            default: {
                return this.createInstance();
            }
        }
    }

    public h4.b_2 createInstance() {
        // Slots are read in constructor order, and each provider's a_4 runs once per call; the
        // handler and executor come from u_2, not from the slots.
        Application application = (Application) ((I0.a) this.primary).p;
        m_2 config = (m_2) ((H_2) this.secondary).a_4();
        Handler handler = u_2.a;
        h4.v_2.c(handler);
        t_2 executor = u_2.b;
        h4.v_2.c(executor);
        h4.K_2 loader = (h4.K_2) ((H_2) this.tertiary).a_4();
        x0_2 value = ((v_2) this.quaternary).L();
        h4.h created = (h4.h) ((l_2) this.quinary).a_4();
        h4.d_2 store = (h4.d_2) ((H_2) this.senary).a_4();
        return new h4.b_2(application, config, handler, executor, loader, value, created, store, 5);
    }
}
