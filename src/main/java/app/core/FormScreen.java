/*
 * Drives one form screen: it binds to an activity, builds a FormLayout (or a content view from a
 * layout resource) and installs it, and runs the form's checks, validation and submit work in
 * AsyncTasks, posting view changes back with runOnUiThread. Progress dialog, progress bar, loading
 * and load-finished handling climb the parentForm chain to the nearest form whose ready flag is
 * set; refreshLayout and openFormActivity set that flag. Field values of EditText, Spinner and
 * CheckBox leaves are copied into pendingState by child id and written back from it. Many methods
 * are empty or constant-returning hooks for screens to override.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base screen for a form. Every form gets a random UUID, and openFormActivity registers it in
 * formRegistry under that UUID. A child form borrows its parent's activity and hands progress and
 * loading work up to its nearest ready ancestor.
 */
public class FormScreen extends Component
{
  // formularios abiertos; clave: UUID del formulario
  public static DictionaryMap formRegistry = new DictionaryMap();
  /**
   * Shared by every form: showLoading opens a dialog only when it flips this from false to true,
   * so two ready forms calling it at once open one dialog; dismissProgress on a ready form sets it
   * back to false.
   */
  public static final AtomicBoolean progressShowing = new AtomicBoolean(false);
  /**
   * Built anew by each refreshLayout; it must exist before addChild or a background setter runs
   * while contentView is null.
   */
  public FormLayout layout;
  public ProgressDialog progressDialog;
  public ProgressBar progressBar;
  /**
   * Upper bound for progress; incrementProgress stops once progress reaches it, so with the
   * default 0 it returns before dividing.
   */
  public int maxProgress;
  public int progress;
  /**
   * Its checked state is copied into hasChanges by showLoading and runSubmitHandler; it is
   * disabled while loading and re-enabled from hasChanges when progress is dismissed or a load
   * finishes.
   */
  public ActionButton submitHandler;
  public ActionButton cancelHandler;
  /**
   * Set from submitHandler.isChecked(); when false runSubmitHandler starts no work, and it decides
   * whether the submit button ends enabled after dismissProgress or onLoadFinished.
   */
  public boolean hasChanges;
  /**
   * Copied from cancelHandler.isChecked() by runCancelHandler; true makes it call completeForm.
   */
  public boolean cancelled;
  public boolean pageVisible;
  /**
   * True while the debug dialog is up; runSubmitHandler returns at once while it is set.
   */
  public boolean debugMenuOpen = false;
  /**
   * Computed in both constructors; getVisibleHeight subtracts it from the display height.
   */
  public int topOffset = 0;
  /**
   * When non-null, this view stands in for layout: addChild drops children, backgrounds go here,
   * and applyLayout may install it instead. refreshLayout resets it to null whenever the display
   * height changes.
   */
  public ViewGroup contentView = null;
  /**
   * Layout resource that findContentView inflates when layoutId is not positive; 0 means none.
   */
  public int containerId = 0;
  /** A screen drawn from a layout resource: the layout, its root, and the views that take its header and footer panels. */
  public int layoutId = 0;
  public int rootViewId = 0;
  public int headerViewId = 0;
  public int footerViewId = 0;
  public int spare1 = 0;
  public int spare2 = 0;
  public int spare3 = 0;
  public String formTitle = "";
  public String formKey = "";
  public String label = "";
  /**
   * Starts at -1, which no display height equals, so the first refreshLayout always counts as a
   * height change and calls onLayoutChanged.
   */
  public int lastHeight = -1;
  /**
   * Set by completeOnUi and closeForm just before the activity is finished.
   */
  public boolean finishRequested = false;
  /**
   * loaded and startedLoading keep openFormActivity from starting beginForm twice; ready marks the
   * form that owns progress and loading work, which non-ready children pass up to it.
   */
  public boolean loaded = false;
  public boolean startedLoading = false;
  public boolean ready = false;
  public boolean backEnabled = true;
  public boolean showToolbar = true;
  // estado guardado de los campos; clave: id del campo
  public Hashtable pendingState = new Hashtable();
  public boolean spareFlag1 = true;
  public boolean spareFlag2 = true;
  public boolean spareFlag3 = true;
  public boolean spareFlag4 = true;
  public int spare4 = 50;
  public int spare5 = 1;
  public String spareText1 = "";
  public String spareText2 = "";
  public int spare6 = -1;
  /**
   * Set by findContentView; applyLayout installs a non-null contentView only when this is true.
   */
  public boolean hasOwnView = false;
  /**
   * When true, AlertClickListener finishes the form through finishWithDefault after the alert's
   * button is tapped.
   */
  public boolean returnAfterDialog = false;
  /**
   * openFormActivity starts this class with the form's key as the FORM_UUID extra.
   */
  public Class targetActivity = FormActivity.class; // destination por defecto
  /**
   * Both constructors set 2 and onCompleted sets 3; beginForm stores its argument here, and the
   * background checks read this field through stateOf when they run, not the value passed to them.
   */
  public int state; // estado actual del screen
  /**
   * Random per instance; its string form is the formRegistry key and the FORM_UUID extra.
   */
  public UUID id;
  public FormScreen parentForm; // referencia al screen padre; null si es la raiz

  /**
   * topOffset is computed first, from whatever activity ServiceLocator.resolve returns at that
   * moment, not from the one passed in; the root form then publishes its activity to
   * AppContextHolder and SessionManager.
   */
  public FormScreen(FormActivity activity) // constructor con activity — usado por la raiz
  {
    topOffset = computeTopOffset();
    state = 2;
    bindActivity(activity);
    AppContextHolder.setContext(activity);
    SessionManager.setCurrentActivity(activity);
    id = UUID.randomUUID();
  }
  /**
   * parent must be non-null; the child shares the parent's activity and, unlike the root
   * constructor, does not publish it to AppContextHolder or SessionManager.
   */
  public FormScreen(FormScreen parent) // constructor con screen padre — usado por los hijos
  {
    topOffset = computeTopOffset();
    state = 2;
    parentForm = parent;
    bindActivity(parent.getActivity());
    id = UUID.randomUUID();
  }
  /** The width the form's content takes (the form's own, unless a screen narrows it). */
  public int getContentWidth()
  {
    return getWidth();
  }
  /** A form is its own host: the screens it opens take it as their parent. */
  @Override
  public FormScreen getHost()
  {
    return this;
  }
  public static FormScreen findForm(String key)
  {
    // A null key never matches. Otherwise the lookup uses the UUID string that openFormActivity
    // registered.
    if(key == null)
      return null;
    Dictionary registry = formRegistry;
    if(registry == null)
      return null;
    // An unregistered key gives null.
    return (FormScreen)registry.get(key);
  }
  // accesos estaticos usados desde las tareas en background
  public static boolean hasChangesOf(FormScreen form)
  {
    return form.hasChanges;
  }
  public static boolean checkNavigationOf(FormScreen form)
  {
    return form.checkNavigation();
  }
  public static int stateOf(FormScreen form)
  {
    return form.state;
  }
  public static boolean checkPageActionOf(FormScreen form, int action)
  {
    return form.checkPageAction(action);
  }
  public static boolean checkFormActionOf(FormScreen form, int action)
  {
    return form.checkFormAction(action);
  }
  public static boolean checkStateChangeOf(FormScreen form, int action)
  {
    return form.checkStateChange(action);
  }
  // deja espacio para las barras del sistema (API 30+)
  public static void applySystemBarInsets(View view)
  {
    ViewInsets.setOnApplyWindowInsetsListener(view, new InsetsListener()
    {
      @Override
      public Transform onApplyInsets(View target, Transform insetsHolder)
      {
        int top;
        int bottom;
        // Below API 30 both insets stay 0, so the listener resets top padding and bottom margin to
        // zero; from 30 on the system-bar insets are read from the root window insets.
        if(Build.VERSION.SDK_INT >= 30)
        {
          Insets insets = target.getRootWindowInsets().getInsets(WindowInsets.Type.systemBars());
          top = insets.top;
          bottom = insets.bottom;
        }
        else
        {
          bottom = 0;
          top = 0;
        }
        target.setPadding(0, top, 0, 0);
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)target.getLayoutParams();
        params.bottomMargin = bottom;
        target.setLayoutParams(params);
        return insetsHolder;
      }
    });
  }
  /**
   * Dismisses progress, makes form the session's active form and finishes this form's activity; if
   * any step throws, progress is dismissed again and the exception logged.
   */
  public void finishWithParent(FormScreen form)
  {
    try
    {
      dismissProgress();
      SessionManager.setActiveForm(form);
      ((Activity)getContext()).finish();
    }
    catch(Exception ex)
    {
      dismissProgress();
      SessionManager.logException();
    }
  }
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  
  }
  public void onAttach()
  {
  
  }
  public void setPageVisible(boolean visible)
  {
    pageVisible = visible;
  }
  public void onChildAdded(Component child, int position)
  {
  
  }
  public void notifyFormError(Exception ex, Object source)
  {
    onFormError(ex, source);
  }
  // pregunta si se muestra la configuracion de depuracion
  public void showDebugMenu(final Component child)
  {
    // Set before the dialog so submits are ignored meanwhile; confirm clears it directly, while
    // neutral and cancel clear it through onDebugChildClosed and onDebugOptionClosed, which
    // screens may override.
    debugMenuOpen = true;
    new AlertDialogHelper(this)
      {
        @Override
        public void doConfirm()
        {
          super.doConfirm();
          FormScreen.this.debugMenuOpen = false;
        }
        @Override
        public void doNeutral()
        {
          super.doNeutral();
          FormScreen.this.onDebugChildClosed(child);
        }
        @Override
        public void doCancel()
        {
          super.doCancel();
          try
          {
            FormScreen.this.onDebugOptionClosed(child);
          }
          catch(Exception ex)
          {
            SessionManager.logException();
          }
        }
      }
    .showReport(14, "Debug Option", "Show Debug Setting?");
  }
  public void onDebugChildClosed(Component child)
  {
    clearDebugFlag(child);
  }
  public void onDebugOptionClosed(Component child)
  {
    clearDebugFlagAfter(child);
  }
  public boolean isPageVisible()
  {
    return pageVisible;
  }
  /**
   * Runs on the UI thread: dismisses progress, has the parent rebuild its layout and registers the
   * parent's activity with ServiceLocator, passes 8 to the layout's setVisibility2, then marks
   * finish requested and finishes this form's activity.
   */
  public void completeOnUi()
  {
    ((Activity)getContext()).runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        dismissProgress();
        FormScreen parent = getParent();
        if(parent != null)
        {
          parent.refreshFormOnUi();
          ServiceLocator.register(parent.getActivity());
        }
        PanelComponent panel = layout;
        if(panel != null)
          panel.setVisibility2(8);
        setFinishRequested(true);
        ((Activity)getContext()).finish();
      }
    });
  }
  public void showForm()
  {
    setPageVisible(true);
    onShowForm();
  }
  public void onShowForm()
  {
  
  }
  public void clearDebugFlagAfter(Component child)
  {
    debugMenuOpen = false;
  }
  /**
   * Finishes with the session's top form as the active one; onBeforeClose runs after finish has
   * already been called on the activity.
   */
  public void finishWithDefault()
  {
    finishWithParent(SessionManager.getTopForm());
    onBeforeClose();
  }
  public void setReady(boolean value)
  {
    ready = value;
  }
  public void onLoadFinishedUi()
  {
  
  }
  public void onRefresh()
  {
  
  }
  public boolean canClose()
  {
    return true;
  }
  public void onValueChanged(Boolean value)
  {
  
  }
  public void onCreateForm()
  {
  
  }
  public void onBeforeClose()
  {
  
  }
  /**
   * The view intent is started from the AsyncTask's background thread; a failure there is logged
   * inside the task, and a failure to start the task is logged here. The method returns before the
   * intent is sent.
   */
  public void openUrl(final String url)
  {
    try
    {
      new AsyncTask()
      {
        public Integer runInBackground(String... params)
        {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          try
          {
            ((Activity)getContext()).startActivity(intent);
          }
          catch(Exception ex)
          {
            SessionManager.logException();
          }
          return 0;
        }
        @Override
        public Object doInBackground(Object[] params)
        {
          return runInBackground((String[])params);
        }
      }.execute(new String[0]);
    }
    catch(Exception ex)
    {
      SessionManager.logException();
    }
  }
  /**
   * Starts an ACTION_DELETE intent for the parsed URI on the calling thread; any exception, such
   * as no activity handling it, is logged.
   */
  public void deleteUri(String uriText)
  {
    try
    {
      Activity activity = getActivity();
      Uri uri = Uri.parse(uriText);
      activity.startActivity(new Intent(Intent.ACTION_DELETE, uri));
    }
    catch(Exception ex)
    {
      SessionManager.logException();
    }
  }
  public void setBackEnabled(boolean enabled)
  {
    backEnabled = enabled;
  }
  public void onLayoutChanged()
  {
  }
  /**
   * Children are dropped while contentView is set; otherwise layout must already be built by
   * refreshLayout.
   */
  @Override
  public void addChild(Component child)
  {
    if(contentView != null)
      return;
    layout.addChild(child);
  }
  public void beforeQuit()
  {
    
  }
  public void clearDebugFlag(Component child)
  {
    debugMenuOpen = false;
  }
  /**
   * Needs layout built; an empty root is skipped. Each leaf field must have an entry saved by
   * saveChildStates.
   */
  public void restoreFormState(Bundle savedState)
  {
    Component root = getLayout();
    if(root.getChildCount() != 0)
      restoreChildStates(root, savedState);
  }
  public void notifyChildResult(Component child)
  {
    dispatchChildResult(child);
  }
  public void dispatchChildResult(Component child)
  {
    // The submit handler takes priority. A child that is neither handler goes to onComponentClicked.
    if(child == submitHandler)
    {
      runSubmitHandler();
      return;
    }
    if(child == cancelHandler)
    {
      runCancelHandler();
      return;
    }
    onComponentClicked(child);
  }
  /** A tap on a child that is neither the submit nor the cancel handler. */
  public void onComponentClicked(Component child)
  {
  }
  /** A child is pressed down. */
  public void onComponentPressed(Component child)
  {
  }
  /** A pressed child is let go. */
  public void onComponentReleased(Component child)
  {
  }
  /**
   * Walks the component tree depth-first: a component with children is recursed into, and a leaf
   * whose view is a LinearLayout is saved according to the type of that layout's first child.
   * Other leaves are skipped. Entries go into pendingState keyed by String.valueOf(child.getId()),
   * replacing any earlier entry for that id.
   */
  public final void saveChildStates(Component parent, Bundle savedState)
  {
    for(int index = 0; index < parent.getChildCount(); index++)
    {
      Component child = parent.getChild(index);
      if(child.getChildCount() != 0)
        saveChildStates(child, savedState);
      else if(child.getView() instanceof LinearLayout)
      {
        View view = ((LinearLayout)child.getView()).getChildAt(0);
        if(view instanceof EditText)
        {
          EditText text = (EditText)view;
          ArrayList values = new ArrayList();
          values.add(text.getText().toString());
          values.add(String.valueOf(text.getVisibility()));
          pendingState.put(String.valueOf(child.getId()), values);
        }
        else if(view instanceof Spinner)
        {
          // A Spinner leaf is cast to FormField for its items, index and enabled flag, so such
          // leaves must be FormField instances.
          FormField field = (FormField)child;
          ArrayList values = new ArrayList();
          values.add(field.getItems());
          values.add(Integer.valueOf(field.getSelectedIndex()));
          values.add(Boolean.valueOf(field.isEnabled()));
          pendingState.put(String.valueOf(child.getId()), values);
        }
        else if(view instanceof CheckBox)
        {
          CheckBox box = (CheckBox)view;
          ArrayList values = new ArrayList();
          // Checked state is stored as "1" or "0", matching the parse in restoreChildStates.
          values.add(String.valueOf(box.isChecked() ? 1 : 0));
          values.add(String.valueOf(box.getVisibility()));
          values.add(box.getText().toString());
          pendingState.put(String.valueOf(child.getId()), values);
        }
      }
    }
  }
  public final boolean checkPageAction(int action)
  {
    return allowPageAction(action);
  }
  public void completeForm()
  {
    completeOnUi();
  }
  public void saveFormState(Bundle savedState)
  {
    Component root = getLayout();
    if(root.getChildCount() != 0)
      saveChildStates(root, savedState);
  }
  /**
   * Names absent from SessionManager.resourceIds are ignored; a known resource id goes to
   * contentView when set, else to layout.
   */
  public void setBackgroundByName(String name)
  {
    if(!SessionManager.resourceIds.containsKey(name))
      return;
    View view = contentView;
    if(view == null)
    {
      layout.setBackgroundResourceId((Integer)SessionManager.resourceIds.get(name));
      return;
    }
    view.setBackgroundResource((Integer)SessionManager.resourceIds.get(name));
  }
  public final boolean checkFormAction(int action)
  {
    return allowFormAction(action);
  }
  public final boolean checkStateChange(int action)
  {
    return allowStateChange(action);
  }
  public void notifySpinnerChanged(FormField field, int position)
  {
    onSpinnerChanged(field, position);
  }
  public void onSpinnerChanged(FormField field, int position)
  {
  
  }
  public int getState()
  {
    return state;
  }
  public FormLayout getLayout()
  {
    return layout;
  }
  public FormScreen getParent()
  {
    return parentForm;
  }
  /**
   * Reads densityDpi from the default display of this form's activity.
   */
  public int getDensityDpi()
  {
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics.densityDpi;
  }
  // altura de la action bar mas el inicio del contenido
  public int computeTopOffset()
  {
    Activity activity = ServiceLocator.resolve();
    // Without an action bar only the top of the content view counts; e.g. content top 60 and
    // action bar height 140 give 200.
    int actionBarHeight = activity.getActionBar() != null ? activity.getActionBar().getHeight() : 0;
    int top = ((ViewGroup)activity.findViewById(android.R.id.content)).getTop();
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    return top + actionBarHeight;
  }
  // abre este form en su activity y registra su UUID
  public int openFormActivity()
  {
    // beginForm runs here only for a form that has neither loaded nor started loading, and it runs
    // with the current state.
    if(!loaded && !startedLoading)
      beginForm(state);
    String key = id.toString();
    // A form already registered under its key keeps its entry, so reopening does not replace it.
    if(formRegistry.get(key) == null)
      formRegistry.put(key, this);
    Context context = getContext();
    Intent intent = new Intent(context, targetActivity);
    // The started activity can pass this extra to findForm to get the form back.
    intent.putExtra("FORM_UUID", key);
    context.startActivity(intent);
    FormScreen parent = getParent();
    if(parent != null)
    {
      // The parent's progress is dismissed and its orientation lock released once this form's
      // activity has been started. Returns 0 in every case.
      parent.dismissProgress();
      parent.applyOrientation(true);
    }
    ready = true;
    return 0;
  }
  // abre este form y cierra el padre
  public void onCompleted()
  {
    // The state is set before openFormActivity, so beginForm runs with it if the form has not loaded
    // yet.
    state = 3;
    openFormActivity();
    FormScreen parent = getParent();
    // The parent is completed after this form's activity has been started, so completeOnUi
    // finishes the parent's activity and refreshes the grandparent.
    if(parent != null)
      parent.completeOnUi();
  }
  /**
   * Marks finish requested, then finishes the activity this form is bound to.
   */
  public void closeForm()
  {
    setFinishRequested(true);
    getActivity().finish();
  }
  public void onEnabledChanged(boolean enabled)
  {
  
  }
  public void setBackgroundImage(BitmapWrapper image)
  {
    Bitmap bitmap = image.getBitmap();
    // An image without a bitmap changes nothing; otherwise the drawable goes to contentView when
    // set, else to layout.
    if(bitmap == null)
      return;
    BitmapDrawable drawable = new BitmapDrawable(bitmap);
    View view = contentView;
    if(view == null)
    {
      layout.setBackgroundImage(drawable);
      return;
    }
    view.setBackground(drawable);
  }
  public BoxedInt createPickerHelper()
  {
    return new BoxedInt(0);
  }
  public BoxedInt createAdapterHelper()
  {
    return new BoxedInt(0);
  }
  public BoxedInt createValueHolder()
  {
    return new BoxedInt(0);
  }
  /**
   * Mirrors saveChildStates over the same tree shape; each EditText, Spinner or CheckBox leaf
   * needs an entry from an earlier save, whose values are read back by position and cast to the
   * types saved there.
   */
  public final void restoreChildStates(Component parent, Bundle savedState)
  {
    for(int index = 0; index < parent.getChildCount(); index++)
    {
      Component child = parent.getChild(index);
      if(child.getChildCount() != 0)
        restoreChildStates(child, savedState);
      else if(child.getView() instanceof LinearLayout)
      {
        View view = ((LinearLayout)child.getView()).getChildAt(0);
        if(view instanceof EditText)
        {
          EditText text = (EditText)view;
          ArrayList values = (ArrayList)pendingState.get(String.valueOf(child.getId()));
          String value = (String)values.get(0);
          int visibility = Integer.parseInt((String)values.get(1));
          text.setText(value);
          text.setVisibility(visibility);
        }
        else if(view instanceof Spinner)
        {
          FormField field = (FormField)child;
          ArrayList values = (ArrayList)pendingState.get(String.valueOf(child.getId()));
          Object[] items = (Object[])values.get(0);
          int selected = (Integer)values.get(1);
          boolean enabled = (Boolean)values.get(2);
          field.setItems(items);
          field.setSelectedIndex(selected);
          field.setEnabled(enabled);
        }
        else if(view instanceof CheckBox)
        {
          CheckBox box = (CheckBox)view;
          ArrayList values = (ArrayList)pendingState.get(String.valueOf(child.getId()));
          boolean checked = Integer.parseInt((String)values.get(0)) == 1;
          int visibility = Integer.parseInt((String)values.get(1));
          String text = (String)values.get(2);
          box.setChecked(checked);
          box.setVisibility(visibility);
          box.setText(text);
        }
      }
    }
  }
  @Override
  public void attachActivity(FormActivity activity)
  {
    // After the base class binds the activity, it is also registered with ServiceLocator and made
    // SessionManager's current activity.
    super.attachActivity(activity);
    ServiceLocator.register(activity);
    SessionManager.setCurrentActivity(activity);
  }
  /**
   * Display height minus topOffset; e.g. 1920 pixels with a topOffset of 200 gives 1720.
   */
  public int getVisibleHeight()
  {
    return getHeight() - topOffset;
  }
  public boolean dispatchNavigation()
  {
    return startNavigation();
  }
  /**
   * checkNavigation runs on a background thread and its answer is not used; this returns true at
   * once, before the check runs.
   */
  public boolean startNavigation()
  {
    new AsyncTask()
    {
      public String runInBackground(String... params)
      {
        checkNavigationOf(FormScreen.this);
        return "";
      }
      @Override
      public Object doInBackground(Object[] params)
      {
        return runInBackground((String[])params);
      }
    }.execute(new String[0]);
    return true;
  }
  public final boolean checkNavigation()
  {
    return allowNavigation();
  }
  public boolean allowNavigation()
  {
    return true;
  }
  /**
   * A ready form records hasChanges from the submit button, disables it and locks orientation,
   * then opens the Loading dialog only if no form has one open. A non-ready form posts the call to
   * its parent's UI thread; with no parent nothing happens.
   */
  public void showLoading()
  {
    if(ready)
    {
      ActionButton button = submitHandler;
      if(button != null)
      {
        hasChanges = button.isChecked();
        submitHandler.setEnabled(false);
      }
      applyOrientation(false);
      if(progressShowing.compareAndSet(false, true))
      {
        progressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
        return;
      }
    }
    else
    {
      FormScreen parent = parentForm;
      if(parent != null)
        parent.postShowLoading();
    }
  }
  public void postShowLoading()
  {
    // Posts showLoading to the UI thread of this form's activity, so background tasks can call it.
    getActivity().runOnUiThread(this::showLoading);
  }
  public boolean tryClose()
  {
    return canClose();
  }
  /**
   * Delivers result to onResult on the UI thread.
   */
  public void notifyResult(final Object result)
  {
    ((Activity)getContext()).runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        onResult(result);
      }
    });
  }
  public void refreshOnUi()
  {
    ((Activity)getContext()).runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        onRefresh();
      }
    });
  }
  public void clearSession()
  {
    SessionManager.clearSession();
  }
  public void onTitleChanged(String title)
  {
    dismissProgress();
  }
  public void showAlertFrom(FormatText title, FormatText message, FormatText buttonLabel)
  {
    showAlert(title.getText(), message.getText(), buttonLabel.getText());
  }
  public void showAlert(String title, String message, String buttonLabel)
  {
    Activity activity = (Activity)getContext();
    // The checks of a submit run off the UI thread; the views change on it.
    activity.runOnUiThread(this::dismissProgress);
    if(activity.isFinishing())
      return;
    // A finishing activity gets no alert, though the progress dismissal above is already queued;
    // otherwise AlertRunnable builds and shows the dialog on the UI thread and its listener
    // reports back to this form.
    activity.runOnUiThread(new AlertRunnable(this, buttonLabel, activity, title, message));
  }
  public void showConfirmFrom(FormatText title, FormatText message, FormatText buttonLabel)
  {
    showConfirmWith(title, message, buttonLabel);
  }
  public void showConfirmWith(FormatText title, FormatText message, FormatText buttonLabel)
  {
    showConfirmDialog(title.getText(), message.getText(), buttonLabel.getText());
  }
  public void showConfirmDialog(final String title, final String message, final String buttonLabel)
  {
    // Called on the caller's thread; dismissProgress reposts itself to the UI thread when needed.
    // Tapping the button only re-enables submit and releases orientation, with no
    // dispatchFormRequest or finish as in AlertClickListener.
    dismissProgress();
    final Activity activity = (Activity)getContext();
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        androidx.appcompat.app.a.a_2 builder = new androidx.appcompat.app.a.a_2(activity, ResourceIds.RESOURCE_ID);
        builder.o(title);
        builder.h(message);
        builder.m(buttonLabel, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
            ActionButton button = submitHandler;
            if(button != null)
              button.setEnabled(true);
            applyOrientation(true);
          }
        });
        builder.f(android.R.drawable.ic_dialog_info);
        builder.a().show();
      }
    });
  }
  public void onChildAttached(Component child, int position)
  {
    // Loading is shown before the onChildAdded hook runs; an exception from the hook is logged.
    postShowLoading();
    try
    {
      onChildAdded(child, position);
    }
    catch(Exception ex)
    {
      SessionManager.logException();
    }
  }
  public void updateProgressOnUi()
  {
    getActivity().runOnUiThread(this::incrementProgress);
  }
  public void incrementProgress()
  {
    // sin barra propia, el progreso lo lleva el padre
    if(progressBar == null)
    {
      FormScreen parent = parentForm;
      if(parent != null)
        parent.incrementProgress();
      return;
    }
    // Once progress reaches maxProgress further calls do nothing; e.g. maxProgress 4 gives 25, 50,
    // 75 and 100 percent, and a fifth call is ignored.
    if(progress >= maxProgress)
      return;
    progress++;
    progressBar.setProgress(progress * 100 / maxProgress, true);
  }
  public boolean handleChildRequest(FormScreen form, String title, String message)
  {
    return handleChildRequestDefault(form, title, message);
  }
  /**
   * Default answer to a child's request: dismiss progress and report it unhandled with false.
   */
  public boolean handleChildRequestDefault(FormScreen form, String title, String message)
  {
    dismissProgress();
    return false;
  }
  /**
   * AlertClickListener calls this with the alert's title and message after its button is tapped;
   * the default dismisses progress and returns false.
   */
  public boolean dispatchFormRequest(String title, String message)
  {
    return handleFormRequest(title, message);
  }
  public boolean handleFormRequest(String title, String message)
  {
    dismissProgress();
    return false;
  }
  public boolean dispatchKeyDown(int keyCode, KeyEvent event)
  {
    return handleKeyDown(keyCode, event);
  }
  /**
   * Back runs handleBack, onBack and onBackPressed in turn, but its answer is dropped and false
   * returned; any other key goes through handleKey to onKey, which returns true by default.
   */
  public boolean handleKeyDown(int keyCode, KeyEvent event)
  {
    if(keyCode == KeyEvent.KEYCODE_BACK)
    {
      handleBack();
      return false;
    }
    return handleKey(keyCode);
  }
  public boolean handleBack()
  {
    return onBack();
  }
  public boolean onBack()
  {
    return onBackPressed();
  }
  /** The back key, which screens override. */
  public boolean onBackPressed()
  {
    return true;
  }
  public boolean handleKey(int keyCode)
  {
    return onKey(keyCode);
  }
  public boolean onKey(int keyCode)
  {
    return true;
  }
  /**
   * On a ready form the onLoadFinishedUi hook runs on the UI thread and the submit button is
   * re-enabled from hasChanges; a non-ready form passes the call up, and a root that is not ready
   * does nothing.
   */
  public void onLoadFinished()
  {
    if(isReady())
    {
      ((Activity)getContext()).runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          onLoadFinishedUi();
          FormScreen form = FormScreen.this;
          ActionButton button = form.submitHandler;
          if(button != null)
            button.setEnabled(hasChangesOf(form));
        }
      });
      return;
    }
    FormScreen parent = getParent();
    if(parent != null)
      parent.onLoadFinished();
  }
  /**
   * With a session-wide finish request the activity finishes. Otherwise, if this form is
   * SessionManager's current form, the active form is cleared and the activity kept; another
   * current form finishes it, and no current form leaves it alone.
   */
  public void finishIfCurrent()
  {
    Activity activity = (Activity)getContext();
    if(activity == null)
      return;
    if(SessionManager.isFinishRequested())
    {
      activity.finish();
      return;
    }
    if(SessionManager.getCurrentForm() != null)
    {
      if(SessionManager.getCurrentForm() == this)
      {
        SessionManager.setActiveForm(null);
        return;
      }
      activity.finish();
    }
  }
  /**
   * If beforeExit throws, the activity is not finished and the exiting flag is not set; the
   * exception is only logged.
   */
  public void finishAndExit()
  {
    try
    {
      beforeExit();
      ((Activity)getContext()).finish();
      SessionManager.setExiting(true);
    }
    catch(Exception ex)
    {
      SessionManager.logException();
    }
  }
  public void beforeExit()
  {
    
  }
  public void onSelection(String value)
  {
  
  }
  public void onValues(String[] values)
  {
  
  }
  public void onBroadcast(Context context, Intent intent)
  {
  
  }
  public void setShowToolbar(boolean show)
  {
    showToolbar = show;
  }
  /**
   * Without a cancel handler nothing happens. Otherwise cancelled takes the button's checked
   * state, the button is disabled either way, and only a checked button completes the form.
   */
  public void runCancelHandler()
  {
    ActionButton button = cancelHandler;
    if(button != null)
    {
      cancelled = button.isChecked();
      cancelHandler.setEnabled(false);
      if(cancelled)
        completeForm();
    }
  }
  public void dismissProgress()
  {
    // A ready form owns the dialog: off the main thread it reposts itself, and on it restores
    // submit from hasChanges and dismisses. The shared flag is reset even when there is no dialog.
    // A non-ready form passes the call to its parent.
    if(ready)
    {
      if(progressDialog != null)
      {
        // The steps of a submit run off the UI thread; the views change on it.
        if(android.os.Looper.myLooper() != android.os.Looper.getMainLooper())
        {
          ((Activity)getContext()).runOnUiThread(this::dismissProgress);
          return;
        }
        ActionButton button = submitHandler;
        if(button != null)
          button.setEnabled(hasChanges);
        progressDialog.dismiss();
        progressDialog = null;
      }
      progressShowing.set(false);
      return;
    }
    FormScreen parent = parentForm;
    if(parent != null)
      parent.dismissProgress();
  }
  public boolean refreshLayout()
  {
    // A change in display height, including the first call, forgets contentView so buildLayout
    // finds or inflates it again, and runs onLayoutChanged.
    if(lastHeight != getHeight())
    {
      lastHeight = getHeight();
      contentView = null;
      onLayoutChanged();
    }
    // A new layout is built and installed on every call, then made visible and focusable; the form
    // is marked ready last.
    layout = buildLayout();
    canAttachLayout();
    applyLayout();
    layout.setVisibility2(View.VISIBLE);
    layout.makeFocusable();
    ready = true;
    return true;
  }
  /**
   * A positive layoutId wins over containerId and is inflated only while contentView is null, with
   * hasOwnView then true. Otherwise an existing contentView is kept with hasOwnView left false, so
   * applyLayout does not install it; else containerId is inflated through findView.
   */
  public void findContentView()
  {
    hasOwnView = false;
    if(layoutId > 0)
    {
      // A screen of a layout resource shows that layout, inflated once.
      if(contentView == null)
        contentView = (ViewGroup)android.view.LayoutInflater.from(getContext()).inflate(layoutId, null);
      hasOwnView = true;
      return;
    }
    if(contentView != null)
      return;
    contentView = (ViewGroup)findView(containerId, ViewGroup.class);
    hasOwnView = contentView != null;
  }
  /**
   * Only a form with a positive containerId or layoutId looks for a content view; createLayout is
   * called in every case.
   */
  public final FormLayout buildLayout()
  {
    if(containerId > 0 || layoutId > 0)
      findContentView();
    return createLayout();
  }
  public FormLayout createLayout()
  {
    FormLayout formLayout = new FormLayout(this);
    formLayout.setBackgroundColor(-16776961);
    formLayout.setPadding(0, 0, 0, 0);
    return formLayout;
  }
  public boolean canAttachLayout()
  {
    return true;
  }
  public void applyLayout()
  {
    try
    {
      // Without a content view the layout's view becomes the content of this form's activity; with
      // one it is installed only when hasOwnView, and on the activity ServiceLocator resolves.
      // System-bar insets are applied to whichever view is installed; errors are logged.
      if(contentView == null)
      {
        ((Activity)getContext()).setContentView(layout.getView());
        applySystemBarInsets(layout.getView());
        return;
      }
      if(hasOwnView)
      {
        ServiceLocator.resolve().setContentView(contentView);
        applySystemBarInsets(contentView);
      }
    }
    catch(Exception ex)
    {
      SessionManager.logException();
    }
  }
  public void applyOrientation(boolean release)
  {
    try
    {
      // Locking (release false) asks for 7 when the current orientation is 1 and 6 otherwise. With
      // rotation fixed in the session, release does nothing; otherwise, only when the
      // accelerometer_rotation system setting is 1, release asks for 4. With that setting off,
      // neither call changes anything.
      if(SessionManager.isRotationFixed())
      {
        if(!release)
        {
          Activity activity = (Activity)getContext();
          if(activity.getResources().getConfiguration().orientation == 1)
          {
            activity.setRequestedOrientation(7);
            return;
          }
          activity.setRequestedOrientation(6);
          return;
        }
      }
      else if(Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation", 0) == 1)
      {
        Activity activity = (Activity)getContext();
        int orientation = activity.getResources().getConfiguration().orientation;
        if(release)
        {
          activity.setRequestedOrientation(4);
          return;
        }
        if(orientation == 1)
        {
          activity.setRequestedOrientation(7);
          return;
        }
        activity.setRequestedOrientation(6);
      }
    }
    catch(Exception ex)
    {
      SessionManager.logException();
    }
  }
  public void runSubmitHandler()
  {
    // Ignored while the debug dialog is open. Without a submit button hasChanges keeps its
    // previous value; with hasChanges false no loading or task starts.
    if(debugMenuOpen)
      return;
    ActionButton button = submitHandler;
    if(button != null)
      hasChanges = button.isChecked();
    if(hasChanges)
    {
      postShowLoading();
      new AsyncTask()
      {
        public Integer runInBackground(String... params)
        {
          // On the background thread a passing validateForm leads to onCreateForm, whose exception
          // is logged, ends loading and goes to notifyFormError with submitHandler as source. A
          // failing validation re-enables the button from hasChanges on the UI thread.
          if(validateForm())
          {
            try
            {
              onCreateForm();
            }
            catch(Exception ex)
            {
              SessionManager.logException();
              onLoadFinished();
              notifyFormError(ex, submitHandler);
            }
          }
          else
          {
            // current is captured so the UI-thread update touches the button seen here even if
            // submitHandler is replaced meanwhile.
            ActionButton current = submitHandler;
            // The button changes on the UI thread.
            if(current != null)
              getActivity().runOnUiThread(() -> current.setEnabled(hasChangesOf(FormScreen.this)));
          }
          return 0;
        }
        @Override
        public Object doInBackground(Object[] params)
        {
          return runInBackground((String[])params);
        }
      }.execute(new String[0]);
    }
  }
  public boolean validateForm()
  {
    // An exception from onValidate counts as failure after it is logged, loading is ended and
    // reportValidationError is called.
    try
    {
      return onValidate();
    }
    catch(Exception ex)
    {
      SessionManager.logException();
      onLoadFinished();
      reportValidationError(ex);
      return false;
    }
  }
  public boolean onValidate()
  {
    return true;
  }
  public void reportValidationError(Exception ex)
  {
    onValidationError(ex);
  }
  public void onValidationError(Exception ex)
  {
  
  }
  // fases de inicio: accion de pagina, accion de form y cambio de estado
  public boolean beginForm(int newState)
  {
    // state and startedLoading are set first. Each step only launches a background task and
    // returns true, so by default loaded becomes true before any check has run; an override
    // returning false skips the later steps and leaves loaded false.
    state = newState;
    startedLoading = true;
    boolean started = beginPageAction(newState);
    if(started)
      started = startFormAction(newState);
    if(started)
      beginStateChange(newState);
    loaded = started;
    return started;
  }
  public final boolean beginPageAction(int action)
  {
    return startPageAction(action);
  }
  public boolean startPageAction(int action)
  {
    // The action argument is not used: the task reads the form's state when it runs, so a later
    // change of state is what the check sees.
    new AsyncTask()
    {
      public Integer runInBackground(String... params)
      {
        FormScreen form = FormScreen.this;
        checkPageActionOf(form, stateOf(form));
        return 0;
      }
      @Override
      public Object doInBackground(Object[] params)
      {
        return runInBackground((String[])params);
      }
    }.execute(new String[0]);
    return true;
  }
  public boolean startFormAction(int action)
  {
    // Same pattern as startPageAction, checking allowFormAction with the state read at run time.
    new AsyncTask()
    {
      public Integer runInBackground(String... params)
      {
        FormScreen form = FormScreen.this;
        checkFormActionOf(form, stateOf(form));
        return 0;
      }
      @Override
      public Object doInBackground(Object[] params)
      {
        return runInBackground((String[])params);
      }
    }.execute(new String[0]);
    return true;
  }
  public final boolean beginStateChange(int action)
  {
    return startStateTask(action);
  }
  public boolean startStateTask(int action)
  {
    // Same pattern, checking allowStateChange with the state read at run time.
    new AsyncTask()
    {
      public Integer runInBackground(String... params)
      {
        FormScreen form = FormScreen.this;
        checkStateChangeOf(form, stateOf(form));
        return 0;
      }
      @Override
      public Object doInBackground(Object[] params)
      {
        return runInBackground((String[])params);
      }
    }.execute(new String[0]);
    return true;
  }
  public void refreshFormOnUi()
  {
    ((Activity)getContext()).runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        // tryClose's answer is not used; the layout is rebuilt regardless.
        tryClose();
        refreshLayout();
      }
    });
  }
  public boolean allowPageAction(int action)
  {
    return true;
  }
  public boolean allowFormAction(int action)
  {
    return true;
  }
  public boolean allowStateChange(int action)
  {
    return true;
  }
  public boolean allowPermissions(String... permissions)
  {
    return true;
  }
  public void onResult(Object result)
  {
  
  }
  public void onFormError(Exception ex, Object source)
  {
  
  }
  public void onJobError(Job job, Exception ex)
  {
  
  }
  public void onJobFailed(Job job, Exception ex)
  {
  
  }
  public void onJobAborted(Job job, Exception ex)
  {
  
  }
  public FormatText createEmptyString()
  {
    return new FormatText("");
  }
  public boolean isReady()
  {
    return ready;
  }
  public boolean isFinishRequested()
  {
    return finishRequested;
  }
  public void setFinishRequested(boolean requested)
  {
    finishRequested = requested;
  }
  public void finishFromParent()
  {
    // SessionManager must have an active form; it is refreshed, made the form this one finishes
    // with, and then the session is cleared.
    SessionManager.getActiveForm().refreshFormOnUi();
    finishWithParent(SessionManager.getActiveForm());
    clearSession();
  }
  public void onValueChanged2()
  {
  
  }
  // tamano de la pantalla en pixeles
  public int getWidth()
  {
    return getContext().getResources().getDisplayMetrics().widthPixels;
  }
  public int getHeight()
  {
    return getContext().getResources().getDisplayMetrics().heightPixels;
  }
  // 1 vertical, 2 horizontal
  public int getOrientation()
  {
    return getContext().getResources().getConfiguration().orientation;
  }
  public FormScreen getParentScreen()
  {
    return getParent();
  }
  /** The layout resource's view, inflated: the screen's own content (containerId, NodeListScreen's menu layout). */
  public View findView(int layoutId, Class type)
  {
    // type is not used; the view is inflated with no parent, so each call returns a new view.
    return android.view.LayoutInflater.from(getContext()).inflate(layoutId, null);
  }
  public final boolean checkCanProceed()
  {
    return canProceed();
  }
  public boolean canProceed()
  {
    return true;
  }
  public void onFilesPicked(String[] permissions)
  {
  
  }
  public void onFormCleared()
  {
  
  }
  /** A row of a list was tapped: the screen's row handler (onChildAdded) takes it. */
  public void handleChildClick(Component child, int position)
  {
    onChildAdded(child, position);
  }
  /** How the screen's requests write their bodies; a screen may take its parent's. */
  public BaseRequest2.RequestWriter urlFactory = InquiryScreen2::writeRequestBody;
  public BaseRequest2.RequestWriter getUrlFactory()
  {
    return urlFactory;
  }
  public void setUrlFactory(BaseRequest2.RequestWriter factory)
  {
    urlFactory = factory;
  }
  public void onChildSelected(Component child)
  {
  
  }
  public void setLabel(String text)
  {
    label = text;
  }
}
