/*
 * Collects the elements of a class descriptor in registration order, in parallel lists that share
 * one index per element. The name set rejects a duplicate before any list grows, so all four lists
 * stay the same length.
 */
package app.serial

class ClassSerialDescriptorBuilder(
    val serialName: String
) {
    val elementNames: ArrayList<String> = ArrayList()
    val elementNamesSet = HashSet<String>()
    val elementDescriptors: ArrayList<Descriptor> = ArrayList()
    val elementAnnotations: ArrayList<List<Annotation>> = ArrayList()
    val elementOptionals: ArrayList<Boolean> = ArrayList()

    fun addElement(name: String, descriptor: Descriptor) {
        require(elementNamesSet.add(name)) {
            "Element with name '$name' is already registered in $serialName"
        }
        elementNames.add(name)
        elementDescriptors.add(descriptor)
        // Each new element starts with no annotations and is marked not optional.
        elementAnnotations.add(emptyList())
        elementOptionals.add(false)
    }
}
