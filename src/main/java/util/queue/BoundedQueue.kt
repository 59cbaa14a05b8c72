package util.queue

import java.util.LinkedList
import java.util.Queue
import kotlin.math.max

/**
 * A queue that holds at most [maxSize] elements; once it is full, the oldest elements are dropped to make room.
 */
class BoundedQueue<T> private constructor(maxSize: Int, private val delegate: LinkedList<T>) : Queue<T> by delegate {

    /**
     * A negative capacity is clamped to 0, which makes offer and addAll reject every element.
     */
    private val maxSize: Int = max(0, maxSize)

    constructor(maxSize: Int = Int.MAX_VALUE) : this(maxSize, LinkedList<T>())

    /**
     * Routed through offer so that a full queue evicts its oldest element instead of refusing the
     * new one.
     */
    override fun add(element: T): Boolean {
        return this.offer(element)
    }

    override val size: Int get() = delegate.size

    override fun addAll(elements: Collection<T>): Boolean {
        // immediate return if the queue should always be empty
        if (maxSize == 0) return false

        // Only the last maxSize incoming elements are kept. For example, with maxSize 3 and 5
        // elements, indices 2..4 are added.
        if (elements.size >= maxSize) {
            this.clear()
            for ((index, element) in elements.withIndex()) {
                if (index >= elements.size - maxSize) {
                    delegate.add(element)
                }
            }
            return true
        } else {
            // how many elements can be added without popping any out of the queue
            val numberToAddBeforePop: Int = maxSize - size

            // if we're adding more elements than we have room, pop off those elements
            val numberToPopOff: Int = elements.size - numberToAddBeforePop
            // When the elements fit, numberToPopOff is zero or negative and nothing is polled. For
            // example, maxSize 5, size 3, adding 4 gives 2 polls.
            for (i in 0 until numberToPopOff) {
                delegate.poll()
            }

            return delegate.addAll(elements)
        }
    }

    override fun offer(element: T): Boolean {
        // immediate return if the queue should always be empty
        if (maxSize == 0) return false

        // The head is the oldest element, so size never exceeds maxSize.
        if (size >= maxSize) delegate.poll()
        return delegate.offer(element)
    }
}
