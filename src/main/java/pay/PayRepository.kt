/*
 * Only holds a PayDataSource and exposes it; it adds no behaviour of its own.
 */
package pay

class PayRepository(val dataSource: PayDataSource)
