/*
 * Indexes CA certificates by subject name. Given a certificate, it returns a CA whose subject
 * matches that certificate's issuer and whose public key verifies its signature, or null when none
 * does.
 */
package app.security

import app.security.d
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class IssuerCertificateIndex(vararg caCerts: X509Certificate) : d {

    val certificatesByIssuer = mutableMapOf<X500Principal?, MutableSet<X509Certificate?>>()

    init {
        caCerts.forEach { caCert ->
            val subject = caCert.subjectX500Principal
            // Certificates sharing one subject are grouped into a set, so several candidates can
            // be tried.
            certificatesByIssuer.getOrPut(subject) { mutableSetOf() }.add(caCert)
        }
    }

    override fun a(certificate: X509Certificate): X509Certificate? {
        val issuer = certificate.issuerX500Principal
        val found = certificatesByIssuer[issuer] ?: return null

        // Returns the first candidate whose key verifies the signature, skipping any candidate
        // whose check throws.
        return found.firstNotNullOfOrNull {
            try {
                certificate.verify(it!!.publicKey)
                it
            } catch (_: Exception) {
                null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is IssuerCertificateIndex && other.certificatesByIssuer == this.certificatesByIssuer)
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
}
