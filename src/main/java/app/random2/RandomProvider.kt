/*
 * Supplies the calling thread's ThreadLocalRandom instead of one shared Random.
 */
package app.random2

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : RandomSource() {
    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
