/*
 * Two empty marker interfaces that declare no members.
 */
package editorinjectors

// The entry points of the barcode image editor and info fragments.
interface BarcodeImageEditorEntryPoint

interface BarcodeInfoEntryPoint
