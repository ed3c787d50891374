/*
 * Lazily builds an outlined vector icon and caches it in the static _trackChanges field. The first
 * call to getTrackChanges feeds a fixed sequence of path calls into a U.j0_2 path. It then adds
 * that path with a fill to a t0.c_2 builder and stores the built result, which later calls return.
 */
package app.support;

public abstract class TrackChangesIcons {
    public static t0.d_2 _trackChanges;

    // Builds the outlined track-changes icon once and caches it.
    public static final t0.d_2 getTrackChanges() {
        // Fast path: once the field is set, the cached object is returned without rebuilding the
        // path.
        t0.d_2 cachedIcon = TrackChangesIcons._trackChanges;
        if(cachedIcon != null) {
            return cachedIcon;
        }
        // The name string and the false flag go straight to the builder's constructor.
        t0.c_2 builder = new t0.c_2("Outlined.TrackChanges", false);
        int fillType = t0.z_2.a;
        n0.V_2 fill = new n0.V_2(n0.u_2.b);
        // The coordinates below are fixed path data; changing any call or its order changes the
        // drawn shape.
        U.j0_2 path = new U.j0_2(2);
        path.i(19.07f, 4.93f);
        path.h(-1.41f, 1.41f);
        path.c(19.1f, 7.79f, 20.0f, 9.79f, 20.0f, 12.0f);
        path.d(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f);
        path.k(-8.0f, -3.58f, -8.0f, -8.0f);
        path.d(0.0f, -4.08f, 3.05f, -7.44f, 7.0f, -7.93f);
        path.n(2.02f);
        path.c(8.16f, 6.57f, 6.0f, 9.03f, 6.0f, 12.0f);
        path.d(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f);
        path.k(6.0f, -2.69f, 6.0f, -6.0f);
        path.d(0.0f, -1.66f, -0.67f, -3.16f, -1.76f, -4.24f);
        path.h(-1.41f, 1.41f);
        path.c(15.55f, 9.9f, 16.0f, 10.9f, 16.0f, 12.0f);
        path.d(0.0f, 2.21f, -1.79f, 4.0f, -4.0f, 4.0f);
        path.k(-4.0f, -1.79f, -4.0f, -4.0f);
        path.d(0.0f, -1.86f, 1.28f, -3.41f, 3.0f, -3.86f);
        path.n(2.14f);
        path.d(-0.6f, 0.35f, -1.0f, 0.98f, -1.0f, 1.72f);
        path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
        path.k(2.0f, -0.9f, 2.0f, -2.0f);
        path.d(0.0f, -0.74f, -0.4f, -1.38f, -1.0f, -1.72f);
        path.m(2.0f);
        path.f(-1.0f);
        path.c(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
        path.k(4.48f, 10.0f, 10.0f, 10.0f);
        path.k(10.0f, -4.48f, 10.0f, -10.0f);
        path.d(0.0f, -2.76f, -1.12f, -5.26f, -2.93f, -7.07f);
        // path.b() runs after the last segment and before the path is handed to the builder.
        path.b();
        t0.c_2.a(builder, path.p, fill);
        // Assigns before returning, so the second call takes the fast path above.
        return TrackChangesIcons._trackChanges = builder.b();
    }
}
