/*
 * Binds a list of CartItem entries to editable cards where price, measure, quantity and an
 * optional description are typed, and writes each edit back into the item at the holder's current
 * adapter position. Each holder acts as its own text watcher, radio listener and button handler,
 * and every value change ends in saveValues, which parses the fields, recomputes the multiple-pack
 * total and shows the unit price for the selection shared through unitsObservable. Binding
 * detaches the holder's listeners, fills the fields from the item, then reattaches them, so
 * filling does not write back. A highlight list colours matching cards; any field edit drops it,
 * and resetHighlights repaints bound cards white while an undo is pending.
 */
package app.compare.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lorlaria.compare.R;
import br.com.lorlaria.compare.SpinnerObservable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    /**
     * Shared item list; holders read and write it by adapter position, so every write first checks
     * that the position is not -1.
     */
    public List<CartItem> items;
    /**
     * Items whose cards get the highlight colour; null means none, and any price, measure or
     * quantity edit sets it back to null.
     */
    public List<CartItem> highlightedItems;
    public Context context;
    /**
     * Set in the constructor to exactly two fraction digits; used to format and parse the measure
     * and the multiple total.
     */
    public NumberFormat decimalFormat;
    /**
     * Allows up to three fraction digits so that very small unit prices still show.
     */
    public NumberFormat currencyFormat;
    public SpinnerObservable unitsObservable;
    public RecyclerView recyclerView;
    /**
     * Raised through setUndoPending and cleared by resetHighlights once it has posted the white
     * repaints.
     */
    public volatile boolean undoPending;
    public Handler mainHandler;

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.layout_card_item, viewGroup, false);

        return new ItemViewHolder(view);
    }

    /**
     * Holders that are bound and not yet recycled; resetHighlights repaints exactly this set.
     */
    public Set<ItemViewHolder> boundHolders = new HashSet<>();
    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, int i) {

        boundHolders.add(holder);
        // The holder's watchers and listeners come off before any field is set, so the setText
        // calls below do not run saveValues against this item or clear the highlight list.
        holder.quantityInput.removeTextChangedListener(holder);
        holder.priceInput.removeTextChangedListener(holder);
        holder.measureInput.removeTextChangedListener(holder);
        holder.multipleRadio.setOnCheckedChangeListener(null);
        holder.collapseButton.setOnClickListener(null);

        CartItem item = items.get(i);
        if (highlightedItems != null && highlightedItems.contains(item)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#75E900"));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

        holder.quantityInput.setText(String.valueOf(item.quantity));

        // A price or measure of zero or less leaves the field empty, so the input's hint shows
        // instead of a zero.
        if (item.getPrice() > 0)
            holder.priceInput.setText(currencyFormat.format(item.getPrice()));
        else
            holder.priceInput.setText("");
        if (item.getMeasure() > 0)
            holder.measureInput.setText(decimalFormat.format(item.getMeasure()));
        else holder.measureInput.setText("");

        if (item.description != null && !item.description.isEmpty()) {
            holder.setDescriptionExpanded(true);
            holder.descriptionInput.setText(item.description);
        } else {
            holder.setDescriptionExpanded(false);
            holder.descriptionInput.setText("");
        }

        // An item with no unit takes the holder's current selection, and that unit is stored in
        // the item, so later binds use the stored unit.
        if (items.get(i).unit == null) {
            holder.currentUnitLabel.setText(holder.selectedUnit);
            holder.measureLayout.setSuffixText(holder.selectedUnit);
            items.get(i).unit = holder.selectedUnit;
            holder.resultCaption.setText(context.getString(R.string.por_cada) + holder.selectedUnit);
        } else {
            String medida = items.get(i).unit;
            holder.measureLayout.setSuffixText(medida);
            holder.currentUnitLabel.setText(medida);
            holder.resultCaption.setText(context.getString(R.string.por_cada) + medida);
        }
        // Shows the unit price the item reports; when the item is in single mode, no saveValues
        // runs during binding, so this value stays on screen.
        holder.resultView.setText(currencyFormat.format(items.get(i).getUnitPrice()));
        // Listeners are registered before the radio is set. When setting the group changes
        // multipleRadio's state, onCheckedChanged runs, applies the price mode and saves the
        // values. A holder already in multiple mode gets no callback, so its values are saved
        // here and the total shown is this item's.
        holder.registerListeners();
        if (item.isMultiple()) {
            holder.multipleRadio.setChecked(true);
            holder.saveValues(i);
        } else {
            holder.singleRadio.setChecked(true);
        }
    }

    @Override
    public void onViewRecycled(ItemAdapter.ItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Removed here so that resetHighlights does not repaint views that no longer show an item.
        boundHolders.remove(holder);
    }

    /**
     * One card's views and all of its input handling; text watcher, check listener and click
     * handlers are this same object, told apart by which view or text is involved.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements UnitsListener, View.OnClickListener,
            View.OnLongClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
        public RadioGroup radioGroup;
        public RadioButton singleRadio;
        public RadioButton multipleRadio;
        public TextInputEditText priceInput;
        public TextInputEditText quantityInput;
        public TextInputEditText measureInput;
        public TextInputLayout quantityLayout;
        public ImageButton decrementButton;
        public ImageButton incrementButton;
        public TextInputLayout measureLayout;
        public TextInputLayout priceLayout;
        public TextInputLayout descriptionLayout;
        public TextView currentUnitLabel;
        public TextView resultView;
        public TextView totalView;
        public TextView resultCaption;
        public TextInputEditText descriptionInput;
        public String[] units;
        public String selectedUnit;
        /**
         * Set by beforeTextChanged on a deletion whose text ends in the currency symbol, and read
         * by the next onTextChanged.
         */
        public boolean removingSymbol;
        public ImageButton collapseButton;

        public ItemViewHolder(View view) {
            super(view);

            radioGroup = view.findViewById(R.id.radioGroup);
            currentUnitLabel = view.findViewById(R.id.medidaAtualLabel);
            singleRadio = view.findViewById(R.id.radio_unico);
            multipleRadio = view.findViewById(R.id.radio_multiplo);

            incrementButton = view.findViewById(R.id.bt_maisQnt);
            decrementButton = view.findViewById(R.id.bt_menosQnt);
            priceInput = view.findViewById(R.id.txt_preco);
            quantityInput = view.findViewById(R.id.txt_qntMultiplos);
            measureInput = view.findViewById(R.id.txt_medida);
            resultView = view.findViewById(R.id.txt_resultado);
            resultCaption = view.findViewById(R.id.txt_resultado_label);
            totalView = view.findViewById(R.id.txt_total_multiplo);

            measureLayout = view.findViewById(R.id.txt_medida_layout);
            quantityLayout = view.findViewById(R.id.txt_qntMultiplos_layout);
            priceLayout = view.findViewById(R.id.txt_preco_layout);

            collapseButton = view.findViewById(R.id.collapseExpandButton);
            descriptionInput = view.findViewById(R.id.txt_desc);
            descriptionLayout = view.findViewById(R.id.txt_desc_layout);

            // The description watcher is never detached, and it copies the raw text into the item
            // with no formatting; a holder without a position (-1) is ignored.
            descriptionInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int index = getAdapterPosition();
                    if (index == -1) return;
                    items.get(index).description = editable.toString();
                }
            });

            // New cards start in single-price mode: quantity controls are disabled and the total
            // is hidden.
            updatePriceMode(false);
            incrementButton.setOnClickListener(this);
            decrementButton.setOnClickListener(this);

            // A long press changes the quantity by larger steps; see onLongClick.
            incrementButton.setOnLongClickListener(this);
            decrementButton.setOnLongClickListener(this);

            // Registered once here; each bind removes one registration and adds one back, so each
            // watcher stays on its field once.
            registerListeners();

            priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The caret move is delayed 50 ms so it lands after the focus change has
                        // settled; a null text is ignored.
                        priceInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    priceInput.setSelection(priceInput.getText().length());
                                } catch (NullPointerException ignored) {

                                }
                            }
                        }, 50);
                    }
                }
            });

            measureInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        measureInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    measureInput.setSelection(measureInput.getText().length());
                                } catch (NullPointerException ignored) {

                                }
                            }
                        }, 50);
                    }
                }
            });
            // The holder registers itself with the shared units observable as a UnitsListener, and
            // copies the current units and selection.
            unitsObservable.addListener(this);

            units = unitsObservable.getCurrentUnits();
            selectedUnit = unitsObservable.getSelection();

            // At construction the holder is not bound yet, so the position is normally -1 and the
            // shared selection becomes the suffix.
            int currentIndex = getAdapterPosition();
            if (currentIndex != -1 && items.get(currentIndex).unit != null)
                measureLayout.setSuffixText(items.get(currentIndex).unit);
            else
                measureLayout.setSuffixText(selectedUnit);

            measureLayout.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup lists the units copied at construction or at the last
                    // refreshUnits.
                    PopupMenu menu = new PopupMenu(getAdapter().context, measureLayout);

                    for (String unit : units) {
                        menu.getMenu().add(unit);
                    }
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // The labels change before the position check, so with no position the
                            // card shows the chosen unit but the item keeps its old one.
                            measureLayout.setSuffixText(menuItem.getTitle());
                            currentUnitLabel.setText(menuItem.getTitle());
                            int i = getAdapterPosition();
                            if (i == -1) return false;
                            items.get(i).unit = menuItem.getTitle().toString();
                            saveValues(i);

                            return false;
                        }
                    });
                    menu.show();
                }
            });
        }

        /**
         * Checked means multiple mode: quantity can be edited, the total shows, and the price hint
         * becomes the preco_total string; unchecked shows the preco_unitario hint and hides the
         * total.
         */
        public final void updatePriceMode(boolean isChecked) {
            decrementButton.setEnabled(isChecked);
            incrementButton.setEnabled(isChecked);
            quantityInput.setEnabled(isChecked);
            quantityLayout.setEnabled(isChecked);
            if (isChecked) {
                totalView.setVisibility(View.VISIBLE);
                priceLayout.setHint(context.getString(R.string.preco_total));
            } else {
                totalView.setVisibility(View.INVISIBLE);
                priceLayout.setHint(context.getString(R.string.preco_unitario));

            }
        }

        /**
         * Copies the three fields into the item at position i, then redraws the total and unit
         * price from the item. Each parse stands alone, so text that fails to parse leaves that
         * field's old value in the item while the others still update.
         */
        public void saveValues(int i) {
            if (i == -1) return;
            try {
                items.get(i).price = currencyFormat.parse(priceInput.getText().toString()).doubleValue();
            } catch (Exception ignore) {
            }
            try {
                items.get(i).measure = decimalFormat.parse(measureInput.getText().toString()).doubleValue();
            } catch (Exception ignore) {
            }
            try {
                items.get(i).quantity = Integer.parseInt(quantityInput.getText().toString());
            } catch (Exception ignore) {
            }

            try {
                // In multiple mode the total is measure times quantity, e.g. measure 0.5 and
                // quantity 3 give 1.50 followed by the unit label text, and it is also stored in
                // the item.
                if (items.get(i).multiple) {
                    String total = context.getString(R.string.total) +
                            decimalFormat.format(items.get(i).measure * items.get(i).quantity) +
                            currentUnitLabel.getText();
                    items.get(i).total = items.get(i).measure * items.get(i).quantity;
                    totalView.setText(total);
                    totalView.setVisibility(View.VISIBLE);
                } else
                    totalView.setVisibility(View.INVISIBLE);
            } catch (NullPointerException | NumberFormatException ignore) {

            }

            // The caption uses the holder's selectedUnit, not the item's own unit.
            resultCaption.setText(context.getString(R.string.por_cada) + selectedUnit);
            try {
                double resultValue = items.get(i)
                        .getUnitPriceIn(unitsObservable.getSelection());
                // Values under 0.0009 would print as zero with three fraction digits, so they get
                // a "<" prefix.
                if (resultValue < 0.0009) {
                    resultView.setText("<" + currencyFormat.format(resultValue));
                } else
                    resultView.setText(currencyFormat.format(resultValue));
            } catch (Exception ignore) {
                // Any failure while computing or formatting the unit price shows "####" in place
                // of a value.
                resultView.setText("####");
            }
        }

        /**
         * Runs after each quantity, price or measure edit: the item is saved, the highlight list
         * is dropped, and bound cards are repainted white if an undo is pending.
         */
        @Override
        public void afterTextChanged(Editable s) {
            saveValues(getAdapterPosition());
            highlightedItems = null;
            resetHighlights();
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Only multipleRadio has this listener; checking singleRadio in the group unchecks
            // multipleRadio, which arrives here with false.
            int i = getAdapterPosition();
            if (i == -1) return;
            items.get(i).multiple = isChecked;
            updatePriceMode(isChecked);
            saveValues(i);
        }

        @Override
        public void refreshUnits() {
            units = unitsObservable.getCurrentUnits();
            selectedUnit = unitsObservable.getSelection();
            measureLayout.setSuffixText(selectedUnit);
            currentUnitLabel.setText(selectedUnit);
            int i = getAdapterPosition();
            if (i == -1) return;
            items.get(i).unit = selectedUnit;
            resultCaption.setText(context.getString(R.string.por_cada) + selectedUnit);
            saveValues(i);
        }

        @Override
        public void onClick(View view) {
            int index = getAdapterPosition();
            if (index == -1) return;
            CartItem item = items.get(index);
            // Increment and decrement write the quantity to the item and the field; setting the
            // field runs the watcher, and saveValues runs once more below.
            switch (view.getId()) {
                case R.id.bt_maisQnt:
                    item.quantity = item.quantity + 1;
                    quantityInput.setText(String.valueOf(item.quantity));
                    break;
                case R.id.bt_menosQnt:
                    // Quantity never drops below 1: at 1, decrement keeps it at 1 and returns
                    // without touching the field.
                    if (item.quantity - 1 <= 0) {
                        item.quantity = 1;
                        return;
                    }
                    item.quantity = item.quantity - 1;
                    quantityInput.setText(String.valueOf(item.quantity));
                    break;
                // The toggle turns the button by 180 degrees each way from the angle set in
                // setDescriptionExpanded, and needs no save.
                case R.id.collapseExpandButton:
                    boolean visible = descriptionLayout.getVisibility() == View.VISIBLE;
                    if (visible) {
                        descriptionLayout.setVisibility(ViewGroup.GONE);
                        collapseButton.setRotation(collapseButton.getRotation() + 180);
                    } else {
                        descriptionLayout.setVisibility(ViewGroup.VISIBLE);
                        collapseButton.setRotation(collapseButton.getRotation() - 180);
                    }
                    return;
            }
            saveValues(index);
        }

        /**
         * Returning true consumes the press, so no click follows: increment adds 10, e.g. 3
         * becomes 13, and decrement resets the quantity to 1.
         */
        @Override
        public boolean onLongClick(View view) {
            int index = getAdapterPosition();
            if (index == -1) return false;

            switch (view.getId()) {
                case R.id.bt_maisQnt:
                    items.get(index).quantity = items.get(index).quantity + 10;
                    quantityInput.setText(String.valueOf(items.get(index).quantity));
                    break;
                case R.id.bt_menosQnt:
                    items.get(index).quantity = 1;
                    quantityInput.setText(String.valueOf(1));
                    break;
                default:
                    return true;
            }
            return true;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                if (charSequence == null || charSequence.toString().equals("")) return;
                // The edited text is matched to a field by hashCode; quantity text is left as
                // typed and is only parsed in saveValues.
                if (charSequence.hashCode() == quantityInput.getText().hashCode()) return;
                if (charSequence.hashCode() == priceInput.getText().hashCode()) {

                    // The watcher comes off before the reformatted text is set, so that setText
                    // does not call this method again.
                    priceInput.removeTextChangedListener(this);

                    String textTosave;
                    // A character class of the default locale's currency symbol, whitespace,
                    // commas and periods, all of which are removed to leave the digits.
                    String cleanString = String.format("[%s\\s,.]", NumberFormat.getCurrencyInstance().getCurrency().getSymbol());
                    textTosave = charSequence.toString().replaceAll(cleanString, "");
                    double parsed;
                    // When a deletion hit the trailing symbol, the last digit is dropped instead,
                    // so the deletion removes one digit.
                    if (removingSymbol) {
                        textTosave = textTosave.substring(0, textTosave.length() - 1);
                    }
                    parsed = Double.parseDouble(textTosave);

                    // The digits count as hundredths: "1234" parses to 1234 and is shown as 12.34
                    // in the currency format, so each digit typed shifts the amount left.
                    textTosave = currencyFormat.format(parsed / 100);

                    priceInput.setText(textTosave);
                    // The caret goes to the end so that the next digit is appended.
                    priceInput.setSelection(priceInput.getText().length());
                    priceInput.addTextChangedListener(this);

                } else if (charSequence.hashCode() == measureInput.getText().hashCode()) {
                    measureInput.removeTextChangedListener(this);

                    // The measure text is stripped of whitespace, commas and periods and read as
                    // hundredths, e.g. "1.505" gives 1505 and is shown as 15.05.
                    String cleanString = charSequence.toString().replaceAll("[%s\\s,.]", "");
                    double parsed = Double.parseDouble(cleanString);
                    String formatted = decimalFormat.format(parsed / 100);

                    measureInput.setText(formatted);
                    measureInput.setSelection(formatted.length());
                    measureInput.addTextChangedListener(this);
                }
            } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException ignored) {
                // Text with no digits left, such as the symbol alone, stays as typed. The watcher
                // taken off above goes back on, once, so later edits are formatted again.
                priceInput.removeTextChangedListener(this);
                priceInput.addTextChangedListener(this);
                measureInput.removeTextChangedListener(this);
                measureInput.addTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Only deletions (fewer characters inserted than removed) can set removingSymbol; any
            // insertion clears it.
            if (after < count) {
                removingSymbol = true;

                try {
                    if (charSequence == null || charSequence.toString().equals("")) return;
                    if (charSequence.hashCode() == quantityInput.getText().hashCode()) return;
                    String currencySymbol = NumberFormat.getCurrencyInstance().getCurrency().getSymbol();
                    // Compares the tail of the text before the deletion with the currency symbol,
                    // e.g. a symbol of length 1 checks the last character.
                    String lastChars = charSequence.toString().substring(charSequence.length() - currencySymbol.length());
                    removingSymbol = lastChars.equals(currencySymbol);
                } catch (NullPointerException ignored) {
                }
            } else removingSymbol = false;
        }

        /**
         * Expanded shows the description with the button turned 180 degrees; collapsed hides it
         * and turns the button to 0.
         */
        public void setDescriptionExpanded(boolean expanded) {
            descriptionLayout.setVisibility(expanded ? ViewGroup.VISIBLE : ViewGroup.GONE);
            collapseButton.setRotation(descriptionLayout.getVisibility() == View.VISIBLE ? 180 : 0);
        }

        /**
         * Attaches this holder to the three inputs, the multiple radio and the collapse button;
         * onBindViewHolder detaches the same set before filling the fields.
         */
        public void registerListeners() {
            quantityInput.addTextChangedListener(this);
            priceInput.addTextChangedListener(this);
            measureInput.addTextChangedListener(this);
            multipleRadio.setOnCheckedChangeListener(this);
            collapseButton.setOnClickListener(this);
        }

        final ItemAdapter getAdapter() {
            return ItemAdapter.this;
        }
    }

    /**
     * Both formats use the default locale; the item list is held, not copied, so other code sees
     * the holders' edits.
     */
    public ItemAdapter(List<CartItem> items, Context context, SpinnerObservable unitsObservable) {
        this.decimalFormat = NumberFormat.getNumberInstance();
        this.currencyFormat = NumberFormat.getCurrencyInstance();
        this.items = items;
        this.context = context;
        this.unitsObservable = unitsObservable;
        currencyFormat.setMaximumFractionDigits(3);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for highlightVisibleItems, which reads the layout manager and looks up visible
        // holders.
        this.recyclerView = recyclerView;
    }

    public void setUndoPending(boolean pending) {
        this.undoPending = pending;
    }

    /**
     * Does nothing when no highlight list is set. 200 ms later, looks up the visible cards on the
     * main thread and posts each one's colour change 100 ms after that. Views are only touched
     * inside the posted runnables.
     */
    public void highlightVisibleItems() {
        if (highlightedItems == null) return;

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout manager is cast to LinearLayoutManager; a null manager lands in the
                // catch block and nothing is painted.
                final LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int index;
                try {
                    index = lm.findFirstVisibleItemPosition();
                    int lastIndex = lm.findLastVisibleItemPosition();
                    // A first position of -1 means no item is visible, so nothing is posted.
                    if (index == -1) return;
                    for (int i = index; i <= lastIndex; i++) {
                        final RecyclerView.ViewHolder holder =
                                recyclerView.findViewHolderForLayoutPosition(i);
                        if (holder != null) {
                            final int position = i;
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // An edit in the meantime sets the list to null:
                                    // no card is highlighted then.
                                    if (highlightedItems != null && highlightedItems.contains(items.get(position)))
                                        holder.itemView.setBackgroundColor(Color.parseColor("#75E900"));
                                    else
                                        holder.itemView.setBackgroundColor(Color.WHITE);
                                }
                            },100);
                        }
                    }

                } catch (IndexOutOfBoundsException | NullPointerException e) {
                }
            }
        }, 200);
    }

    /**
     * Acts only while an undo is pending and clears the flag once the repaints are posted to the
     * main thread, one for each bound holder.
     */
    public void resetHighlights() {
        if (!undoPending) return;
        for (final ItemViewHolder holder : boundHolders) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    holder.itemView.
                            setBackgroundColor(Color.WHITE);
                }
            });
        }
        undoPending = false;
    }
}
