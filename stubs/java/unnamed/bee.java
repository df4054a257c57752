// Stand-in for Firebase's ValueEventListener (com.google.firebase.database.ValueEventListener).
package unnamed;

public interface bee {
    void onDataChange(bds dataSnapshot);

    void onCancelled(bdt databaseError);
}
