/*
 * Supplies a value chosen by kind: kinds 0 to 3 ask the TransportSource held in value for a
 * transport under one fixed name, pairing a payload encoding with a mapper, and any other kind
 * treats value as a class name and builds that class reflectively as a Registrar. The value field
 * must hold a TransportSource for kinds 0 to 3 and a String otherwise, or the cast throws
 * ClassCastException. Nothing is cached, so every get call creates a new PayloadEncoding or a new
 * Registrar instance.
 */
package app.support;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.compose.screens.TransportSource;
import app.ui2.PayloadTransformer;
import app.util2.Helpers;
import components.Registrar;
import components.RegistrarException;
import providers.ValueProvider;
import transport.PayloadEncoding;

public final class ComponentRegistrarLoader implements ValueProvider {
    public final int kind;
    public final Object value;
    public ComponentRegistrarLoader(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        // Kinds pair up: 0 and 2 use json while 1 and 3 use proto, and 0 and 1 take a shared
        // ByteArrayMapper mode while 2 and 3 get a fresh PayloadTransformer. For example, kind 3
        // gives proto with PayloadTransformer(2).
        switch (this.kind) {
            case 0: {
               PayloadEncoding jsonPayloads = new PayloadEncoding("json");
               ByteArrayMapper jsonModeEmitter = ByteArrayMapper.thirdMode;

               return ((TransportSource) this.value).getTransport("FIREBASE_ML_SDK", jsonPayloads, jsonModeEmitter);
            }
            case 1: {
                PayloadEncoding protoPayloads = new PayloadEncoding("proto");
                ByteArrayMapper protoModeEmitter = ByteArrayMapper.secondMode;

                return ((TransportSource) this.value).getTransport("FIREBASE_ML_SDK", protoPayloads, protoModeEmitter);
            }
            case 2: {
                PayloadEncoding jsonPayloads = new PayloadEncoding("json");
                PayloadTransformer jsonModeEmitter = new PayloadTransformer(3);

                return ((TransportSource) this.value).getTransport("FIREBASE_ML_SDK", jsonPayloads, jsonModeEmitter);
            }
            case 3: {
                PayloadEncoding protoPayloads = new PayloadEncoding("proto");
                PayloadTransformer protoModeEmitter = new PayloadTransformer(2);

                return ((TransportSource) this.value).getTransport("FIREBASE_ML_SDK", protoPayloads, protoModeEmitter);
            }
            default: {
                try {
                    // Class.forName with one argument also initializes the named class, so its
                    // static initializers run here, before the Registrar check.
                    Class registrarClassName = Class.forName((String) this.value);
                    if (!Registrar.class.isAssignableFrom(registrarClassName)) {
                        String str = "Class " + this.value + " is not an instance of com.google.firebase.components.ComponentRegistrar";
                        throw new RegistrarException(str);
                    }
                    Class componentRegistrarClass = (Class) registrarClassName;
                    // Only a no-argument constructor is looked up. A class without one ends in the
                    // NoSuchMethodException branch, and one the caller cannot access ends in the
                    // IllegalAccessException branch.
                    Constructor componentRegistrarConstructor = componentRegistrarClass.getDeclaredConstructor(new Class[0]);
                    return (Registrar) componentRegistrarConstructor.newInstance(new Object[0]);
                } catch (ClassNotFoundException e) {
                    // A missing class is not treated as an error: it is logged as a warning and
                    // null is returned, so callers must handle null.
                    Log.w("ComponentDiscovery", "Class " + this.value + " is not an found.");
                    return null;
                } catch (IllegalAccessException e2) {
                    throw new RegistrarException(Helpers.concatThree("Could not instantiate ", (String) this.value, "."), e2);
                } catch (InstantiationException e3) {
                    throw new RegistrarException(Helpers.concatThree("Could not instantiate ", (String) this.value, "."), e3);
                } catch (NoSuchMethodException e4) {
                    throw new RegistrarException(Helpers.concatTwo("Could not instantiate ", (String) this.value), e4);
                } catch (InvocationTargetException e5) {
                    throw new RegistrarException(Helpers.concatTwo("Could not instantiate ", (String) this.value), e5);
                }
            }
        }
    }
}
