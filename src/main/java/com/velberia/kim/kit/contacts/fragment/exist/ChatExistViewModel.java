/*
 * Holds no state or logic beyond what the Application-scoped AndroidViewModel base provides.
 */
package com.velberia.kim.kit.contacts.fragment.exist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class ChatExistViewModel extends AndroidViewModel {
    public ChatExistViewModel(@NonNull Application application) {
        super(application);
    }
}
