/*
 * Shows the user's push notifications as a checkable list and deletes the chosen ones through the
 * server. startStateTask requests the list, onResponse turns the JSON reply into NotificationItem
 * rows through buildItems, and createLeftPanel hands those rows to a NotificationList. Row 0 is a
 * select-all entry, and the checkboxes array runs parallel to the rows so each row's check state
 * survives redraws. The first home press puts the list into selection mode; a later press collects
 * the checked message ids, asks for confirmation, and sends a delete whose reply removes those
 * rows. pendingAction records which request is in flight and decides the branch onResponse takes.
 */
package app.core;

public class NotificationScreen extends BaseScreen2 {
   /**
    * Built only in createLeftPanel when items is non-empty, so it stays null for an inbox without
    * notifications; updateHomeButton checks for that before touching it.
    */
   public NotificationScreen.NotificationList notificationList;
   public FormatText deleteCaption;
   public FormatText deleteConfirmMessage;
   public FormatText deleteErrorMessage;
   public FormatText deleteSuccessMessage;
   /**
    * Rows from the latest buildItems call: index 0 is the select-all entry, followed by one entry
    * per notification.
    */
   public LegacyVector items;
   /**
    * True only when the last parsed reply held at least one notification.
    */
   public boolean hasNotifications;
   /**
    * One slot per row of items, select-all included, so a slot index equals a row position; each
    * slot keeps that row's item and checked state so a freshly created row view can copy them
    * back.
    */
   public NotificationScreen.NotificationCheckBox[] checkboxes;
   /**
    * Holds "pushdetail" or "pushdelete"; it is assigned before each request and read in onResponse
    * to route the reply.
    */
   public String pendingAction;
   /**
    * Sent as the last argument of every notification request and handed to the detail flow as its
    * push secret.
    */
   public String currentKey;

   public NotificationScreen(FormScreen context) {
      super(context);
      this.setHasNetworkIndicator(true);
      this.setShowHome(true);
      this.setBackEnabled(false);
   }

   public static String getPendingAction(NotificationScreen screen) {
      return screen.pendingAction;
   }

   public static String setPendingAction(NotificationScreen screen, String pendingAction) {
      screen.pendingAction = pendingAction;
      return pendingAction;
   }

   public static NotificationScreen.NotificationList getNotificationList(NotificationScreen screen) {
      return screen.notificationList;
   }

   /**
    * Returns the inherited infoTitle, which titles the dialog shown after a delete.
    */
   public static FormatText getBaseTarget(NotificationScreen screen) {
      return screen.infoTitle;
   }

   public static BoxedInt getTitleStyle(NotificationScreen screen) {
      return screen.titleTextStyle;
   }

   public static BoxedInt getDescStyle(NotificationScreen screen) {
      return screen.descTextStyle;
   }

   /**
    * getDescStyle and getSingleDescStyle both return descTextStyle, and the two title getters both
    * return titleTextStyle.
    */
   public static BoxedInt getSingleDescStyle(NotificationScreen screen) {
      return screen.descTextStyle;
   }

   public static BoxedInt getSingleTitleStyle(NotificationScreen screen) {
      return screen.titleTextStyle;
   }

   @Override
   public void updateHomeButton() {
      // Does nothing while there is no list or it has no rows. Otherwise, if selection mode is
      // off, this press turns it on and checks every row; if it is already on, the press starts
      // deleting the checked rows.
      if(this.notificationList != null && this.notificationList.getItems().size() != 0) {
         if(!this.notificationList.isAllSelected()) {
            this.notificationList.setAllSelected(true);
         } else {
            LegacyVector iterator = this.notificationList.getItems();
            LegacyVector ids = new LegacyVector();
            boolean start = false;

            // index 0 is the "select all" row and is skipped
            for(int alertDialogHelper = iterator.size() - 1; alertDialogHelper > 0; --alertDialogHelper) {
               NotificationScreen.NotificationItem item = (NotificationScreen.NotificationItem)iterator.get(alertDialogHelper);
               String id = item.getMessageId();
               // Ids are gathered from the last row upward, so with rows 1 and 3 checked the id of
               // row 3 comes first.
               if(item.isSelected()) {
                  ids.add(id);
                  start = true;
               }
            }

            // start is true when at least one row was checked; with none, an error dialog appears
            // and selection mode ends only when its OK is pressed.
            if(start) {
               AlertDialogHelper dialog = new AlertDialogHelper(this) {
                  @Override
                  public void doCancel() {
                     super.doCancel();

                     // Any exception thrown while building or sending the delete request is caught
                     // here and goes no further.
                     try {
                        NotificationScreen.this.postShowLoading();
                        // Every id is followed by a separator, so ids "a" and "b" become "a|b|".
                        String e = "";

                        for(int i = 0; i < ids.size(); ++i) {
                           e = e + (String)ids.get(i) + "|";
                        }

                        // pendingAction is set before the request so the reply takes the delete
                        // branch in onResponse instead of rebuilding the list.
                        NotificationScreen.setPendingAction(NotificationScreen.this, "pushdelete");
                        NotificationScreen.this.requestPushNotification("0", NotificationScreen.getPendingAction(NotificationScreen.this), e, NotificationScreen.this.currentKey);
                     } catch (Exception ignored) {
                     }

                  }
               };
               // The dialog uses the shared yes and no captions and shows the confirm message
               // under the infoTitle text.
               dialog.setPositiveLabel(yesButtonCaption.getText());
               dialog.setNeutralLabel(noButtonCaption.getText());
               dialog.showReport(12, infoTitle.getText(), deleteConfirmMessage.getText());
            } else {
               (new AlertDialogHelper(this) {
                  @Override
                  public void doOk() {
                     super.doOk();
                     // Leaving selection mode unchecks every row.
                     NotificationScreen.getNotificationList(NotificationScreen.this).setAllSelected(false);
                  }
               }).showQuestionFor(infoTitle, deleteErrorMessage);
            }

         }
      }
   }

   @Override
   public Screen createLeftPanel() {
      Screen frame = super.createLeftPanel();
      if(frame == null) {
         return null;
      } else {
         frame.setGravity2(48);
         // Two spacers go above the list.
         frame.addSpacerFromValue(spacerValue);
         frame.addSpacerFromValue(spacerValue);
         if(!this.items.isEmpty()) {
            this.notificationList = new NotificationScreen.NotificationList(this);
            // items is bound to itemsHolder too, because onChildAdded reads the tapped row back
            // through itemsHolder.
            itemsHolder.bind(this.items);
            this.notificationList.loadItems(this.items);
            frame.addChild(this.notificationList);
         }

         return frame;
      }
   }

   @Override
   public boolean startStateTask(int value) {
      boolean task = super.startStateTask(value);
      if(!task) {
         return false;
      } else {
         // The action is stored before the request so the reply goes to buildItems; "-1" fills the
         // slot where a delete sends its id list.
         this.pendingAction = "pushdetail";
         this.requestPushNotification("0", "pushdetail", "-1", currentKey);
         return task;
      }
   }

   @Override
   public LinearContainer createTitlePanel() {
      LinearContainer titlePanel = super.createTitlePanel();
      return titlePanel;
   }

   @Override
   public void onChildAdded(Component comp, int param) {
      super.onChildAdded(comp, param);
      // param -1 only dismisses progress; any other value is used as the row index into checkboxes
      // and itemsHolder's items.
      if(param == -1) {
         dismissProgress();
      } else {
         // In selection mode a tap toggles the row instead of opening it; the row's checkbox and
         // its checkboxes slot are updated together so a later redraw shows the same state.
         if(this.notificationList.isAllSelected()) {
            NotificationScreen.NotificationCheckBox form1;
            if(param == 0) {
               // Row 0 takes child 0 of the row layout as its checkbox, message rows take child 1;
               // tapping row 0 also disables its item until its checkbox is toggled again.
               form1 = (NotificationScreen.NotificationCheckBox)((RowLayout)comp).getChild(0);
               boolean child = !form1.item.isSelected();
               form1.setChecked(child);
               form1.item.setSelected(child);
               this.checkboxes[param].setChecked(child);
               this.checkboxes[param].item.setSelected(child);
               form1.item.setEnabled(false);
            } else {
               form1 = (NotificationScreen.NotificationCheckBox)((RowLayout)comp).getChild(1);
               if(form1.item.isSelected()) {
                  form1.setChecked(false);
                  form1.item.setSelected(false);
                  this.checkboxes[param].setChecked(false);
                  this.checkboxes[param].item.setSelected(false);
               } else {
                  form1.setChecked(true);
                  form1.item.setSelected(true);
                  this.checkboxes[param].setChecked(true);
                  this.checkboxes[param].item.setSelected(true);
               }
            }

            dismissProgress();
            return;
         }

         // Outside selection mode the tapped row opens a PushNotificationFlow for that message,
         // keyed by its id and currentKey.
         NotificationScreen.NotificationItem item = (NotificationScreen.NotificationItem)this.itemsHolder.getItems().elementAt(param);
         PushNotificationFlow pn = new PushNotificationFlow(this);
         pn.setPushKey(item.getMessageId());
         pn.setPushSecret(this.currentKey);
         pn.beginForm(2);
      }

   }

   @Override
   public boolean onResponse(String value, InquiryTask task) {
      boolean response = super.onResponse(value, task);
      if(response) {
         // pendingAction must be non-null here; both request paths assign it before sending.
         if(this.pendingAction.equals("pushdetail")) {
            // A list reply rebuilds items and reopens the form with the new rows.
            this.items = this.buildItems(value);
            this.openFormActivity();
         } else if(this.pendingAction.equals("pushdelete")) {
            // A delete reply drops the checked rows locally instead of fetching the list again.
            this.notificationList.deleteSelected();
            this.dismissProgress();
         }
      }

      return response;
   }

   @Override
   public boolean loadCaptions() {
      boolean captions = super.loadCaptions();
      if(!captions) {
         return false;
      } else {
         // Each key is built from the screen id, and each call carries a built-in default text.
         this.deleteCaption = this.getString("Screen." + this.getScreenId() + ".Screen[input].Button[delete].Caption", "Hapus");
         this.deleteConfirmMessage = this.getString("Screen." + this.getScreenId() + ".Screen[input].Delete[confirmation].InfoMessage", "Apakah anda yakin mau menghapus data ini ?");
         this.deleteErrorMessage = this.getString("Screen." + this.getScreenId() + ".Screen[input].Delete[unsuccess].ErrorMessage", "Tidak ada data yang dihapus");
         this.deleteSuccessMessage = this.getString("Screen." + this.getScreenId() + ".Screen[input].Delete[success].InfoMessage", "Data berhasil dihapus");
         return captions;
      }
   }

   /**
    * Parses the reply into list rows and recreates checkboxes to match; when the notifications
    * array is empty it returns an empty vector and leaves checkboxes as it was.
    */
   public final LegacyVector buildItems(String responseData) {
      LegacyVector items = new LegacyVector();
      // Title and description colors default to the text of boxInt(-1); the background and click
      // colors default to fixed color strings.
      int titleColor = ColorParser.parseColorInt(this.getString("Screen.Listmenu.Title.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
      int descColor = ColorParser.parseColorInt(this.getString("Screen.Listmenu.Desc.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
      int bgColor = ColorParser.parseColorInt(this.getString("Screen.Listmenu.Color.Background", "0xFF0099CC").getText());
      int bgClickColor = ColorParser.parseColorInt(this.getString("Screen.Listmenu.Color.Background.OnClick", "#FF6600").getText());
      this.hasNotifications = false;
      JsonObjectWrapper json = new JsonObjectWrapper(responseData);
      json.getString("mode");
      json.getString("mobileno");
      json.getString("lastlogin");
      json.getIntLowerKey("page.max");
      String[] pushList = json.getStringArray("notifications");
      // Without notifications no select-all row is added either, so the result is empty.
      if(pushList.length != 0) {
         this.hasNotifications = true;
         NotificationScreen.NotificationItem selectAll = new NotificationScreen.NotificationItem(this);
         selectAll.setHeader(this.getHeaderTitle());
         selectAll.setTitleColor(titleColor);
         selectAll.setDescColor(descColor);
         selectAll.setBgColor(bgColor);
         selectAll.setBgClickColor(bgClickColor);
         selectAll.setTitle(this.getSelectAllLabel().getText());
         selectAll.setSelected(false);
         items.addElement(selectAll);
         // The extra slot for the select-all row keeps checkboxes the same length as items.
         this.checkboxes = new NotificationScreen.NotificationCheckBox[pushList.length + 1];
         this.checkboxes[0] = new NotificationScreen.NotificationCheckBox(this);
         int pos = 1;

         // The array is walked from its end, so the rows come out reversed: notifications A, B, C
         // give rows select-all, C, B, A.
         for(int i = pushList.length - 1; i >= 0; --i) {
            JsonObjectWrapper subjson = new JsonObjectWrapper(pushList[i]);
            String pushid = subjson.getString("message.xid");
            String pushtitle = subjson.getString("message.title");
            String pushsubject = subjson.getString("message.subject");
            String pushdetail = subjson.getString("message.detail");
            String pushicon = subjson.getString("message.icon");
            String pushcreation = subjson.getString("message.creation");
            String pushdelivery = subjson.getString("message.delivery");
            String pushschedule = subjson.getString("message.schedule");
            NotificationScreen.NotificationItem item = new NotificationScreen.NotificationItem(this);
            item.setMessageId(pushid);
            item.setTitle(pushtitle);
            item.setHeader(this.getHeaderTitle());
            item.setSubject(pushsubject);
            NotificationScreen.NotificationItem.setDetail(item, pushdetail);
            NotificationScreen.NotificationItem.setIcon(item, pushicon);
            NotificationScreen.NotificationItem.setCreation(item, pushcreation);
            NotificationScreen.NotificationItem.setDelivery(item, pushdelivery);
            NotificationScreen.NotificationItem.setSchedule(item, pushschedule);
            item.setTitleColor(titleColor);
            item.setDescColor(descColor);
            item.setBgColor(bgColor);
            item.setBgClickColor(bgClickColor);
            item.setDefaultIcon(defaultIcon);
            items.addElement(item);
            // pos counts 1, 2, 3 while i counts down, so each new slot sits at the same index as
            // the row just added.
            this.checkboxes[pos] = new NotificationScreen.NotificationCheckBox(this);
            ++pos;
         }
      }

      return items;
   }

   /**
    * List view over NotificationItem rows; allSelected is the selection-mode flag that
    * updateHomeButton and onChildAdded consult.
    */
   public class NotificationList extends ListViewScreen {
      public boolean allSelected = false;

      public NotificationList(FormScreen context) {
         super(context);
      }

      public boolean isAllSelected() {
         return this.allSelected;
      }

      public void setAllSelected(boolean allSelected) {
         LegacyVector items = this.getItems();
         int count = items.size();

         // Every row, the select-all row included, gets the new checked value before the flag is
         // stored and the list redrawn.
         for(int i = 0; i < count; ++i) {
            NodeData it = (NodeData)items.get(i);
            it.setChecked(allSelected);
         }

         this.allSelected = allSelected;
         this.refresh(items);
      }

      @Override
      public Component createItem(int position, boolean needRecompute) {
         super.createItem(position, needRecompute);
         NetworkScreen base = (NetworkScreen)this.getScreen();
         // Fonts and styles come from configuration, defaulting to style 1 for titles and style 2
         // for descriptions.
         String titleFont = base.getString("Screen.Font.Face.List.Title", "Verdana").getText();
         int titleStyle = base.getString("Screen.Font.Style.List.Title", "1").getInt();
         String descFont = base.getString("Screen.Font.Face.List.Desc", "Verdana").getText();
         int descStyle = base.getString("Screen.Font.Style.List.Desc", "2").getInt();
         NotificationScreen.NotificationItem entry = (NotificationScreen.NotificationItem)this.getItems().get(position);
         RowLayout container = new RowLayout(base);
         container.setChildSpacing(this.getSpacing(), 0);
         // needRecompute decides whether the row shows header and subject or the subject alone.
         if(!needRecompute) {
            container.addHeaderAndSubject(entry.getHeader(), entry.getSubject());
         } else {
            container.addSubject(entry.getSubject());
         }

         // Message rows get an optional icon, a checkbox and a three-line detail block; row 0 gets
         // only the select-all checkbox.
         if(position > 0) {
            int offset = 0;
            // An icon is loaded only for rows that are not checkable and have one; its width is
            // passed to remainingWidth to narrow the detail block.
            if(!entry.isCheckable() && entry.getIcon() != null) {
               ContentView progress = new ContentView(base);
               progress.setKey(entry.getIcon());
               progress.loadFromUrl(StringUtil.getImageUrl(entry.getIcon()));
               container.addChild(progress);
               offset = progress.getImageWidth();
            }

            NotificationScreen.NotificationCheckBox checkedImage = new NotificationScreen.NotificationCheckBox(this.getScreen());
            // The id is the version base plus position plus 1, so row 0 gets base + 1, which
            // onToggle treats as select-all; the same number is stored as the item's sequence.
            checkedImage.setId(AppConfig.getVersion114() + position + 1);
            entry.setSequence(AppConfig.getVersion114() + position + 1);
            if(entry.isCheckable()) {
               checkedImage.item = entry;
               // The slot is bound to its item on the first draw only; later the slot's selection
               // and checked state are copied onto the new checkbox so redraws keep the user's
               // choice.
               if(NotificationScreen.this.checkboxes[position].item == null) {
                  NotificationScreen.this.checkboxes[position].item = entry;
               }

               boolean unCheckedImage = NotificationScreen.this.checkboxes[position].item.isSelected();
               checkedImage.setChecked(NotificationScreen.this.checkboxes[position].isChecked());
               checkedImage.item.setSelected(unCheckedImage);
               container.addChild(checkedImage);
            }

            ContainerLayout detail = new ContainerLayout(base);
            detail.setChildSpacing(this.remainingWidth(offset, 0), 0);
            detail.setPadding(5, 0, 0, 0);
            detail.addSpacerPx(5);
            // Each message shows title, description and schedule, each with its own font, style
            // and color.
            ClickAction titleAction = new ClickAction(titleFont, titleStyle, NotificationScreen.getTitleStyle(NotificationScreen.this).getValue2(), ColorParser.parseColor(entry.getTitleColorValue()));
            detail.addButton(entry.getTitle(), titleAction);
            ClickAction descAction = new ClickAction(descFont, descStyle, NotificationScreen.getDescStyle(NotificationScreen.this).getValue2(), ColorParser.parseColor(entry.getDescColorValue()));
            detail.addButton(entry.getDescription(), descAction);
            ClickAction switchbox = new ClickAction(descFont, descStyle, NotificationScreen.getSingleDescStyle(NotificationScreen.this).getValue2(), ColorParser.parseColor(entry.getDescColorValue()));
            detail.addButton(NotificationScreen.NotificationItem.getSchedule(entry), switchbox);
            container.addChild(detail);
            return container;
         } else {
            if(entry.isCheckable()) {
               NotificationScreen.NotificationCheckBox checkedImage1 = new NotificationScreen.NotificationCheckBox(base);
               checkedImage1.setId(AppConfig.getVersion114() + position + 1);
               checkedImage1.item = entry;
               if(NotificationScreen.this.checkboxes[position].item == null) {
                  NotificationScreen.this.checkboxes[position].item = entry;
               }

               boolean unCheckedImage1 = NotificationScreen.this.checkboxes[position].item.isSelected();
               checkedImage1.setChecked(NotificationScreen.this.checkboxes[position].isChecked());
               checkedImage1.item.setSelected(unCheckedImage1);
               checkedImage1.setTitle(entry.getTitle());
               checkedImage1.setHeader(entry.getHeader());
               ClickAction selectAllAction = new ClickAction(titleFont, titleStyle, NotificationScreen.getSingleTitleStyle(NotificationScreen.this).getValue2(), ColorParser.parseColor(entry.getDescColorValue()));
               checkedImage1.setStyle(selectAllAction);
               // Only the select-all box gets the whole checkboxes array, the items and this list,
               // so its toggle can update every row and redraw.
               checkedImage1.setSiblings(NotificationScreen.this.checkboxes);
               checkedImage1.setItems(NotificationScreen.this.items);
               checkedImage1.list = this;
               checkedImage1.setGravity2(17);
               container.addChild(checkedImage1);
            }

            return container;
         }
      }

      /**
       * Iterates backwards so removeItem does not shift rows not yet visited. Every selected
       * message row is removed; row 0, the select-all row, stays.
       */
      public void deleteSelected() {
         LegacyVector items = this.getItems();

         for(int ex = items.size() - 1; ex > 0; --ex) {
            NotificationScreen.NotificationItem item = (NotificationScreen.NotificationItem)items.get(ex);
            if(item.isSelected()) {
               this.removeItem(ex);
            }
         }

         // Pressing OK on the result dialog refreshes the form and leaves selection mode.
         AlertDialogHelper dialog = new AlertDialogHelper(NotificationScreen.this) {
            @Override
            public void doOk() {
               super.doOk();
               NotificationScreen.this.refreshFormOnUi();
               NotificationList.this.setAllSelected(false);
            }
         };
         dialog.showQuestionFor(NotificationScreen.getBaseTarget(NotificationScreen.this), deleteSuccessMessage);
      }
   }

   /**
    * Data for one message row; the static setters return the value they store.
    */
   public class NotificationItem extends NodeData {
      public int sequence;
      public String messageId;
      public String detail;
      public String icon;
      public String creation;
      public String delivery;
      public String schedule;

      public NotificationItem(AppContext context) {
         super(context);
      }

      public static String setDetail(NotificationScreen.NotificationItem item, String value) {
         return item.detail = value;
      }

      public static String setIcon(NotificationScreen.NotificationItem item, String value) {
         return item.icon = value;
      }

      public static String setCreation(NotificationScreen.NotificationItem item, String value) {
         return item.creation = value;
      }

      public static String setDelivery(NotificationScreen.NotificationItem item, String value) {
         return item.delivery = value;
      }

      public static String getSchedule(NotificationScreen.NotificationItem item) {
         return item.schedule;
      }

      public static String setSchedule(NotificationScreen.NotificationItem item, String value) {
         return item.schedule = value;
      }

      /**
       * Set in createItem to the same number as the row checkbox's id.
       */
      public void setSequence(int val) {
         this.sequence = val;
      }

      public void setMessageId(String msgId) {
         this.messageId = msgId;
      }

      public String getMessageId() {
         return this.messageId;
      }
   }

   /**
    * Checkbox inside a row; item links it to the row's data, while siblings, items and list are
    * filled in only for the select-all box.
    */
   public class NotificationCheckBox extends SwitchItem {
      public LegacyVector items;
      public ListViewScreen list;
      public NotificationScreen.NotificationCheckBox[] siblings;
      public NodeData item;

      public NotificationCheckBox(FormScreen context) {
         super(context);
      }

      public void setSiblings(NotificationScreen.NotificationCheckBox[] siblings) {
         this.siblings = siblings;
      }

      public void setItems(LegacyVector items) {
         this.items = items;
      }

      @Override
      public void onToggle() {
         super.onToggle();
         // Toggling re-enables the item, undoing the disable onChildAdded applies to row 0.
         this.item.setEnabled(true);
         boolean value = this.item.isSelected();
         if(value) {
            this.item.setSelected(false);
            value = false;
         } else {
            this.item.setSelected(true);
            value = true;
         }

         String posStr;
         int i;
         // the "select all" box toggles every row
         if(this.getPosition() == AppConfig.getVersion114() + 1) {
            // Index i walks items and siblings together, which relies on both having one entry per
            // row, row 0 included.
            if(this.items != null) {
               for(i = 0; i < this.items.size(); ++i) {
                  ((NotificationScreen.NotificationItem)this.items.get(i)).setSelected(value);
                  if(this.siblings[i] != null) {
                     this.siblings[i].setChecked(value);
                     if(this.siblings[i].item != null) {
                        this.siblings[i].item.setSelected(value);
                     }
                  }
               }

               this.list.refresh(this.items);
            }
         } else {
            posStr = String.valueOf(this.getPosition());
            if(!posStr.equals("0")) {
               // Other boxes take digits from their id string with FormatText.substringLength and
               // subtract 1 to find their checkboxes slot; an id string of "0" is skipped.
               i = Integer.parseInt(FormatText.substringLength(posStr, 3, 5)) - 1;
               NotificationScreen.this.checkboxes[i].item.setSelected(value);
            }
         }

      }
   }
}
