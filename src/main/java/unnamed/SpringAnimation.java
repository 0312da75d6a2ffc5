/*
 * Computes the position and velocity of a damped spring after a time step, using the closed-form
 * solution for overdamped, critically damped or underdamped motion as chosen by dampingRatio. The
 * constants for the chosen case are computed once on the first step, and each result is written
 * into one reused State object.
 */
package unnamed;

public final class SpringAnimation {
    /**
     * Double.MAX_VALUE marks an unset rest position; step logs an error and returns null until it
     * is set.
     */
    public double targetPosition = Double.MAX_VALUE;
    /**
     * Stored as the square root, so the field holds the natural frequency (about 38.73 for 1500)
     * that appears directly in the exponents.
     */
    public double stiffness = Math.sqrt(1500.0);
    public double dampingRatio = 0.5;

    public boolean started = false;

    public double rootA;
    public double rootB;

    public double gammaPlus;
    public double gammaMinus;

    public double dampedFreq;

    public final Motion.State output = new Motion.State();

    public SpringAnimation() {
    }

    public SpringAnimation(float f) {
        this.targetPosition = f;
    }

    public final Motion.State step(double targetPosition, double velocity, long deltaMs) {
        // The damping constants are fixed at the first call; changing dampingRatio or stiffness
        // afterwards does not recompute them.
        if (!started) {
            if (this.targetPosition == Double.MAX_VALUE) {
                Utils.logError("Error: Final position of the spring must be set before the animation starts");
                return null;
            } else {
                double r = dampingRatio;
                if (r > 1.0D) {
                    gammaPlus = -r * stiffness + Math.sqrt(r * r - 1.0D) * stiffness;
                    gammaMinus = -dampingRatio * stiffness - Math.sqrt(dampingRatio * dampingRatio - 1.0D) * stiffness;
                } else if (r >= 0.0D && r < 1.0D) {
                    dampedFreq = stiffness * Math.sqrt(1.0D - r * r);
                }
                started = true;
            }
        }

        // Milliseconds to seconds: a 16 ms frame gives 0.016.
        double deltaT = (double) deltaMs / 1000.0D;
        // The parameter now holds the displacement from rest: a current position of 80 with a rest
        // position of 100 gives -20.
        targetPosition -= this.targetPosition;
        double r = dampingRatio;
        double pos1;
        double velocity1;
        if (r > 1.0D) {
            // overdamped
            double b = (gammaMinus * targetPosition - velocity) / (gammaMinus - gammaPlus);
            double a = targetPosition - b;
            pos1 = a * Math.pow(Math.E, gammaMinus * deltaT) + b * Math.pow(Math.E, gammaPlus * deltaT);
            velocity1 = a * gammaMinus * Math.pow(Math.E, gammaMinus * deltaT) + b * gammaPlus * Math.pow(Math.E, gammaPlus * deltaT);
        } else if (r == 1.0D) {
            // critically damped
            double cosCoeff = stiffness * targetPosition + velocity;
            double temp = cosCoeff * deltaT + targetPosition;
            pos1 = temp * Math.pow(Math.E, -stiffness * deltaT);
            velocity1 = temp * Math.pow(Math.E, -stiffness * deltaT) * -stiffness + cosCoeff * Math.pow(Math.E, -stiffness * deltaT);
        } else {
            // underdamped
            double cosCoeff = 1.0D / dampedFreq;
            double sinCoeff = (dampingRatio * stiffness * targetPosition + velocity) * cosCoeff;
            double temp = targetPosition * Math.cos(dampedFreq * deltaT) + sinCoeff * Math.sin(dampedFreq * deltaT);
            pos1 = temp * Math.pow(Math.E, -dampingRatio * stiffness * deltaT);
            velocity1 = (sinCoeff * dampedFreq * Math.cos(dampedFreq * deltaT) + -dampedFreq * targetPosition * Math.sin(dampedFreq * deltaT)) * Math.pow(Math.E, -dampingRatio * stiffness * deltaT) + -stiffness * pos1 * dampingRatio;
        }

        // Adding the rest position back turns the displacement into an absolute position; the same
        // output instance is returned on every call, so a caller that keeps values must copy them.
        float pos = (float) (pos1 + this.targetPosition);
        this.output.value = pos;
        pos = (float) velocity1;
        this.output.velocity = pos;
        return this.output;
    }
}
