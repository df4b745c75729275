/*
 * Both component managers implement it and cache the component they build.
 */
package components

/**
 * A class that holds a component (the Hilt_* bases, the application): generatedComponent() hands
 * out the one component made for it.
 */
interface GeneratedComponentManager {
    fun generatedComponent(): Any
}
