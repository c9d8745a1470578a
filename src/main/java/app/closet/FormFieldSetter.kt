package app.closet

/** Setter for one field of [form]; [kind] picks which. */
internal class FormFieldSetter(
    private val form: OutfitForm,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(s: String) {
        // Kinds 0 to 3 pick a field; any other value, negatives included, sets name.
        when (kind) {
            0 -> form.cat.value = s
            1 -> form.pattern.value = s
            2 -> form.formality.value = s
            3 -> form.season.value = s
            else -> form.name.value = s
        }
    }
}
