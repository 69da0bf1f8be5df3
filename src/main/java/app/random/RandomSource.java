package app.random;

import java.util.Random;

/**
 * Source for random operations backed by a {@link Random} generator.
 */
public abstract class RandomSource extends RandomBase
{
    /**
     * Returns a new random integer number in the range between {@code 0} (inclusive) and {@code max} (exclusive).
     *
     * @param max The upper bound (exclusive)
     * @return The random number
     */
    public final int nextRandomInt(int max)
    {
        // max must be positive, or Random.nextInt throws IllegalArgumentException.
        return getRandom().nextInt(max);
    }

    /**
     * @return The backing {@link Random} generator
     */
    public abstract Random getRandom();
}
