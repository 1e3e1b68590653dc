/*
 * A mutable three-component float vector for geometry arithmetic. Most operations change the
 * receiver in place, while cross builds and returns a new vector. Several methods wrap their
 * arithmetic in a try that catches GeometryException and then fall back to null, zero or false.
 */
package com.velnovel.singular.mobile.sdk;

public final class Vector3
{

    public Vector3()
    {
    }

    public Vector3(float f, float f1, float f2)
    {
        set(f, f1, f2);
    }

    /**
     * Reads only the first three elements; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public Vector3(float af[])
    {
        set(af[0], af[1], af[2]);
    }

    public Vector3(Vector3 vector3)
    {
        copyFrom(vector3);
    }

    public final void set(float f, float f1, float f2)
    {
        X = f;
        Y = f1;
        Z = f2;
    }

    public final Vector3 cross(Vector3 vector3)
    {
        Vector3 vector3a = null;
        try
        {
            // UNIT_X cross UNIT_Y gives (0*0-0*1, 0*0-1*0, 1*1-0*0) = (0, 0, 1); the result is
            // null only if the catch runs.
            vector3a = new Vector3(Y * vector3.Z - Z * vector3.Y, Z * vector3.X - X * vector3.Z, X * vector3.Y - Y * vector3.X);
        }
        catch(GeometryException geometryexception) { }
        return vector3a;
    }

    public final float distanceSquared(Vector3 vector3)
    {
        float f = X - vector3.X;
        float f1 = Y - vector3.Y;
        float f2 = Z - vector3.Z;
        return f * f + f1 * f1 + f2 * f2;
    }

    public final void divide(float f)
    {
        // A zero divisor leaves the vector unchanged instead of producing infinities or NaN.
        if(f != 0)
        {
            X = X / f;
            Y = Y / f;
            Z = Z / f;
        }
    }

    public final float dot(Vector3 vector3)
    {
        float f = 0;
        try
        {
            f = X * vector3.X + Y * vector3.Y + Z * vector3.Z;
        }
        catch(GeometryException geometryexception) { }
        return f;
    }

    public final float normalize()
    {
        float f = 0;
        // Returns the length before scaling: (3, 4, 0) becomes (0.6, 0.8, 0) and 5 is returned; a
        // zero vector stays as it is and 0 is returned.
        float f1 = length();
        f = f1;
        if(f1 != 0)
        {
            X = X / f1;
            Y = Y / f1;
            Z = Z / f1;
        }
        return f;
    }

    public final void scale(float f)
    {
        X = X * f;
        Y = Y * f;
        Z = Z * f;
    }

    public final float length()
    {
        float f = 0;
        try
        {
            f = (float)Math.sqrt((double)lengthSquared());
        }
        catch(GeometryException geometryexception) { }
        return f;
    }

    public final float lengthSquared()
    {
        return X * X + Y * Y + Z * Z;
    }

    public final void subtract(Vector3 vector3)
    {
        X = X - vector3.X;
        Y = Y - vector3.Y;
        Z = Z - vector3.Z;
    }

    public final void add(Vector3 vector3)
    {
        X = X + vector3.X;
        Y = Y + vector3.Y;
        Z = Z + vector3.Z;
    }

    public final void multiply(Vector3 vector3)
    {
        // Component-wise product: (1, 2, 3) times (4, 5, 6) gives (4, 10, 18).
        X = X * vector3.X;
        Y = Y * vector3.Y;
        Z = Z * vector3.Z;
    }

    public final void copyFrom(Vector3 vector3)
    {
        X = vector3.X;
        Y = vector3.Y;
        Z = vector3.Z;
    }

    public final void setZero()
    {
        try
        {
            set(0, 0, 0);
        }
        catch(GeometryException geometryexception) { }
    }

    public final void offset(float f, float f1, float f2)
    {
        X = X + f;
        Y = Y + f1;
        Z = Z + f2;
    }

    public final void subtractScaled(Vector3 vector3, float f)
    {
        // Subtracts vector3 times f without changing vector3: (5, 5, 5) minus (1, 2, 3) times 2
        // gives (3, 1, -1).
        X = X - vector3.X * f;
        Y = Y - vector3.Y * f;
        Z = Z - vector3.Z * f;
    }

    public final boolean isDotPositive(Vector3 vector3)
    {
        boolean flag1;
        try {
            // Only a strictly positive dot product counts, so perpendicular vectors such as UNIT_X
            // and UNIT_Y give false.
            if(dot(vector3) > 0)
                flag1 = true;
            else
                flag1 = false;
        } catch(GeometryException ex) {
            flag1 = false;
        }
        return flag1;
    }

    public float X;
    public float Y;
    public float Z;
    public static final Vector3 ZERO;
    public static final Vector3 UNIT_X;
    public static final Vector3 UNIT_Y;
    public static final Vector3 UNIT_Z;

    static
    {
        // Shared instances; because X, Y and Z are public and the in-place methods change their
        // receiver, a working copy is made with the copy constructor.
        ZERO = new Vector3(0.0F, 0.0F, 0.0F);
        UNIT_X = new Vector3(1.0F, 0.0F, 0.0F);
        UNIT_Y = new Vector3(0.0F, 1.0F, 0.0F);
        UNIT_Z = new Vector3(0.0F, 0.0F, 1.0F);
    }
}
