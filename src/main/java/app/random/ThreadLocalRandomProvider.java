/*
 * Supplies the calling thread's ThreadLocalRandom as the platform Random, checking it is non-null
 * before returning it.
 */
package app.random;

import app.checks.NullChecks;
import app.platform.PlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends PlatformRandom {
    @Override
    public Random createRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        NullChecks.checkNotNullExpression(current, "current(...)");
        return current;
    }
}
