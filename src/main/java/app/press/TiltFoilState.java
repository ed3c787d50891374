/*
 * Immutable pair of tilt angles, with value-based equality, hashing and text.
 */
package app.press;

public final class TiltFoilState {
    public final float pitch;
    public final float roll;

    public TiltFoilState(float roll, float pitch) {
        this.roll = roll;
        this.pitch = pitch;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TiltFoilState)) {
            return false;
        }
        TiltFoilState tiltFoilState = (TiltFoilState) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals in line with Float.hashCode.
        return Float.compare(this.roll, tiltFoilState.roll) == 0 && Float.compare(this.pitch, tiltFoilState.pitch) == 0;
    }

    public final int hashCode() {
        // Example: roll 0f and pitch 0f hash to 0·31 + 0 = 0.
        return Float.hashCode(this.pitch) + (Float.hashCode(this.roll) * 31);
    }

    public final String toString() {
        return "TiltFoilState(roll=" + this.roll + ", pitch=" + this.pitch + ')';
    }
}
