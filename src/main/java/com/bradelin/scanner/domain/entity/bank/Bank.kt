package com.bradelin.scanner.domain.entity.bank

import java.io.Serializable

/**
 * One saved bank, a row of the Bank table; iban is its primary key.
 */
data class Bank(val name: String, val bic: String, val iban: String) : Serializable
