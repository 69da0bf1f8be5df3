/*
 * Serves a Random cast from a ScratchLocal on every getRandom call.
 */
package app.random

import java.util.Random

class RandomProvider : RandomSource() {
    val randomHolder = ScratchLocal(0)

    override fun getRandom(): Random = this.randomHolder.get() as Random
}
