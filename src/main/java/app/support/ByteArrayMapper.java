/*
 * Passes byte arrays through unchanged and, separately, pairs many message classes with handler
 * singletons. Loading the class builds three fixed instances with modes 1, 2 and 3, while
 * ensureDefault lazily creates a mode-0 instance in the static instance field. configure makes one
 * decoder.a call per class, handing the class literal and its handler's static singleton to the
 * given A4.a object. apply gives the same result whatever the mode: every path casts the input to
 * byte[] and returns the same reference.
 */
package app.support;

public final class ByteArrayMapper implements V2.d_2 {
    /**
     * Mode-0 instance, null until ensureDefault first runs. That method assigns it only while it
     * is null, so it sets the field at most once.
     */
    public static ByteArrayMapper instance;
    /**
     * Built by the static initializer, so all three are non-null once the class has loaded. They
     * differ only in their mode value.
     */
    public static final ByteArrayMapper firstMode;
    public static final ByteArrayMapper secondMode;
    public static final ByteArrayMapper thirdMode;
    /**
     * Set once by the constructor and read only by the switch in apply.
     */
    public final int mode;

    static {
        firstMode = new ByteArrayMapper(1);
        secondMode = new ByteArrayMapper(2);
        thirdMode = new ByteArrayMapper(3);
    }

    /**
     * Accepts any int without a range check; the shared instances use the values 0 to 3.
     */
    public ByteArrayMapper(int id) {
        this.mode = id;
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build two
     * instances. Calls after the first change nothing.
     */
    public static synchronized void ensureDefault() {
        if(instance == null) {
            instance = new ByteArrayMapper(0);
        }
    }

    // Registers one encoder per message class.
    public void configure(A4.a decoder) {
        // Each call passes one class literal and a handler singleton read from a static field.
        // Nothing is returned or checked, so an exception thrown inside decoder.a stops the
        // registrations that follow it.
        decoder.a(m3_2.class, i1.a_2);
        decoder.a(l4_2.class, o2_2.a_2);
        decoder.a(n3_2.class, j1_2.a_2);
        decoder.a(q3_2.class, l1_2.a_2);
        decoder.a(o3_2.class, k1_2.a_2);
        decoder.a(p3_2.class, m1.a_2);
        decoder.a(R2_2.class, K0_2.a_2);
        decoder.a(Q2_2.class, J0_2.a_2);
        decoder.a(e3_2.class, b1.a_2);
        decoder.a(g4_2.class, g2_2.a_2);
        decoder.a(P2_2.class, I0_2.a_2);
        decoder.a(O2_2.class, H0_2.a_2);
        decoder.a(z3_2.class, x1_2.a_2);
        // ThrowingHandlerN and the other ThrowingHandler singletons paired here never return from
        // their a method: each one throws whatever HashUtil.toThrowable makes of the value.
        decoder.a(F4_2.class, ThrowingHandlerN.instance);
        decoder.a(b3_2.class, Y0_2.a_2);
        decoder.a(Y2_2.class, ThrowingHandlerK.instance);
        decoder.a(A3_2.class, y1_2.a_2);
        decoder.a(P5.l_2.class, d2_2.a_2);
        decoder.a(e4_2.class, e2_2.a_2);
        decoder.a(d4_2.class, c2_2.a_2);
        decoder.a(u3_2.class, s1_2.a_2);
        decoder.a(E4_2.class, r0_2.a_2);
        decoder.a(v3_2.class, t1_2.a_2);
        decoder.a(I3_2.class, G1_2.a_2);
        decoder.a(L3_2.class, J1_2.a_2);
        decoder.a(K3_2.class, I1_2.a_2);
        decoder.a(J3_2.class, H1_2.a_2);
        decoder.a(IconHolder2.class, ThrowingHandlerH.instance);
        decoder.a(NodeAccessor.class, ThrowingHandlerI.instance);
        decoder.a(W3_2.class, ThrowingHandlerO.instance);
        decoder.a(O5.k_2.class, ThrowingHandlerL.instance);
        decoder.a(t3_2.class, r1_2.a_2);
        decoder.a(X3_2.class, W1_2.a_2);
        decoder.a(Y3_2.class, X1_2.a_2);
        decoder.a(Z3_2.class, Y1_2.a_2);
        decoder.a(a4_2.class, Z1_2.a_2);
        decoder.a(c4_2.class, a2.a_2);
        decoder.a(b4_2.class, b2_2.a_2);
        decoder.a(IconCache.class, O1_2.a_2);
        decoder.a(j3_2.class, g1_2.a_2);
        decoder.a(R3.class, Q1_2.a_2);
        decoder.a(Q3_2.class, P1_2.a_2);
        decoder.a(TrackChangesIcons.class, R1_2.a_2);
        decoder.a(f4_2.class, f2_2.a_2);
        decoder.a(r4_2.class, u2_2.a_2);
        decoder.a(D2_2.class, w0_2.a_2);
        decoder.a(B2_2.class, u0_2.a_2);
        decoder.a(A2_2.class, t0_2.a_2);
        decoder.a(C2_2.class, v0_2.a_2);
        decoder.a(F2_2.class, y0_2.a_2);
        decoder.a(E2_2.class, x0_2.a_2);
        decoder.a(G2_2.class, z0_2.a_2);
        decoder.a(H2_2.class, A0_2.a_2);
        decoder.a(I2_2.class, B0.a_2);
        decoder.a(J2_2.class, C0_2.a_2);
        decoder.a(K2_2.class, D0_2.a_2);
        decoder.a(I_2.class, n0_2.a_2);
        decoder.a(K_2.class, p0_2.a_2);
        decoder.a(J_2.class, o0_2.a_2);
        decoder.a(h3_2.class, e1_2.a_2);
        decoder.a(S2_2.class, L0_2.a_2);
        decoder.a(j.class, M.a_2);
        decoder.a(i_2.class, N.a_2);
        decoder.a(W2_2.class, R0_2.a_2);
        decoder.a(l_2.class, O.a_2);
        decoder.a(k_2.class, P_2.a_2);
        decoder.a(r_2.class, V_2.a_2);
        decoder.a(q_2.class, W_2.a_2);
        decoder.a(n_2.class, Q_2.a_2);
        // ResultSink behaves like the ThrowingHandler classes: its a method always throws, so a
        // value handed to it for m_2 ends in an exception.
        decoder.a(m_2.class, ResultSink.instance);
        decoder.a(x_2.class, b0_2.a_2);
        decoder.a(w_2.class, c0_2.a_2);
        decoder.a(B_2.class, f0_2.a_2);
        decoder.a(A_2.class, g0_2.a_2);
        decoder.a(H_2.class, l0_2.a_2);
        decoder.a(G_2.class, m0_2.a_2);
        decoder.a(D_2.class, h0_2.a_2);
        decoder.a(C_2.class, i0_2.a_2);
        decoder.a(F_2.class, j0_2.a_2);
        decoder.a(E_2.class, k0_2.a_2);
        decoder.a(z4_2.class, j2_2.a_2);
        decoder.a(s4.class, M0_2.a_2);
        decoder.a(w4_2.class, q1_2.a_2);
        decoder.a(v4_2.class, p1_2.a_2);
        decoder.a(t4_2.class, W0_2.a_2);
        decoder.a(y4.class, i2_2.a_2);
        decoder.a(x4_2.class, h2_2.a_2);
        decoder.a(A4_2.class, k2_2.a_2);
        decoder.a(u4.class, c1_2.a_2);
        decoder.a(D4_2.class, w2_2.a_2);
        decoder.a(C4_2.class, x2_2.a_2);
        decoder.a(B4_2.class, v2_2.a_2);
        decoder.a(h4_2.class, l2_2.a_2);
        decoder.a(g3_2.class, d1_2.a_2);
        decoder.a(k3_2.class, h1_2.a_2);
        decoder.a(z2_2.class, s0_2.a_2);
        decoder.a(c3.class, Z0_2.a_2);
        decoder.a(i3_2.class, f1_2.a_2);
        decoder.a(X2_2.class, ThrowingHandlerG.instance);
        decoder.a(H3.b_2.class, O0_2.a_2);
        decoder.a(ImmutableBase.class, P0_2.a_2);
        decoder.a(T2.class, N0_2.a_2);
        decoder.a(V2_2.class, Q0_2.a_2);
        decoder.a(s3_2.class, o1_2.a_2);
        decoder.a(r3_2.class, n1_2.a_2);
        decoder.a(h.class, L.a_2);
        decoder.a(o4.class, r2_2.a_2);
        decoder.a(q4_2.class, t2_2.a_2);
        decoder.a(p4_2.class, s2_2.a_2);
        decoder.a(y2_2.class, q0_2.a_2);
        decoder.a(N2_2.class, G0.a_2);
        decoder.a(M2_2.class, F0_2.a_2);
        decoder.a(L2_2.class, E0_2.a_2);
        decoder.a(w3_2.class, u1_2.a_2);
        decoder.a(y3_2.class, w1_2.a_2);
        decoder.a(x3_2.class, v1_2.a_2);
        decoder.a(p_2.class, ThrowingHandlerJ.instance);
        decoder.a(o_2.class, ThrowingHandlerM.instance);
        decoder.a(B3_2.class, z1_2.a_2);
        decoder.a(E3.class, C1.a_2);
        decoder.a(C3_2.class, A1.a_2);
        decoder.a(D3_2.class, B1_2.a_2);
        decoder.a(t_2.class, X_2.a_2);
        decoder.a(s_2.class, Y_2.a_2);
        decoder.a(j4_2.class, n2_2.a_2);
        decoder.a(i4_2.class, m2_2.a_2);
        decoder.a(m4_2.class, p2_2.a_2);
        decoder.a(n4.class, q2_2.a_2);
        decoder.a(M3_2.class, K1_2.a_2);
        decoder.a(P3_2.class, N1_2.a_2);
        decoder.a(N3_2.class, L1_2.a_2);
        decoder.a(O3_2.class, M1_2.a_2);
        decoder.a(z_2.class, d0_2.a_2);
        decoder.a(y_2.class, e0_2.a_2);
        decoder.a(d3_2.class, a1_2.a_2);
        decoder.a(Z2_2.class, X0_2.a_2);
        decoder.a(F3_2.class, D1_2.a_2);
        decoder.a(H3_2.class, F1_2.a_2);
        decoder.a(G3_2.class, E1_2.a_2);
        decoder.a(v_2.class, Z_2.a_2);
        decoder.a(u_2.class, a0_2.a_2);
    }

    @Override
    public Object apply(Object input) {
        switch(this.mode) {
            case 2:
                // Mode 2 takes this branch, and every other mode falls through to the identical
                // cast below. For example, a byte[] of length 4 comes back as the same array
                // object, a null input returns null, and a String input throws ClassCastException.
                return (byte[]) input;
        }
        return (byte[]) input;
    }
}
