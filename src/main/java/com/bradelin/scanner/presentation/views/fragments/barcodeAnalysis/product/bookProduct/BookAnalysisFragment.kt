/*
 * Shows a book analysis as a scrolling column: one text with the book's details, then the
 * product-page button, whose address is filled with the scanned barcode contents.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.bookProduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.product.bookProduct.BookBarcodeAnalysis
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.ApiAnalysisFragment

/** A book: title, authors, publishers, date and pages. */
class BookAnalysisFragment : ApiAnalysisFragment<BookBarcodeAnalysis>() {
    override val productUrlRes get() = R.string.analysis_book_product_url
    override val productUrlArgument get() = analysis.barcode.contents

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val book = analysis.book
        // Author and publisher names drop null names and are comma-joined. A null list gives a
        // null line, which textView leaves out, and the page count shows only when present.
        // Example: authors named "A", null and "B" give "A, B".
        return column(
            textView(
                book.title,
                book.authors?.mapNotNull { it.name }?.joinToString(),
                book.publishers?.mapNotNull { it.name }?.joinToString(),
                book.publishDate,
                book.numberOfPages?.let { getString(R.string.analysis_book_pages, it) }
            ),
            productPageButton()
        )
    }
}
