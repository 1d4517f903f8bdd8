package app.core;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment extends Fragment {
  /**
   * The LinkedHashSet keeps insertion order and ignores duplicates, so addListener then returns
   * false.
   */
  public final LinkedHashSet<Listener> listeners = new LinkedHashSet<>();

  public boolean addListener(Listener listener) {
    boolean result = listeners.add(listener);
    return result;
  }

  public void clearListeners() {
    listeners.clear();
  }
  
}
