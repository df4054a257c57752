// Stand-in for Firebase's DatabaseError (com.google.firebase.database.DatabaseError).
package unnamed;

/**
 * Offers no getMessage or code, unlike Firebase's DatabaseError.
 */
public class bdt {
    final String message;

    bdt(String message) {
        this.message = message;
    }
}
