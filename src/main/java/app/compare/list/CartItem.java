package app.compare.list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product seen in a shop: its measure and unit, its price for one pack or, in multiple mode,
 * for all packs together, and a free description. Equality is identity, so the highlight list
 * finds the very items shown by the adapter.
 */
public class CartItem implements Parcelable, Comparable<CartItem> {

    public double price;
    public double measure;
    public int quantity = 1;
    public String unit;
    public String description;
    public boolean multiple;
    /**
     * Measure times quantity in multiple mode, set by ItemAdapter.saveValues.
     */
    public double total;
    /**
     * Cleared when an undo puts the item back.
     */
    public Object marker;

    public CartItem() {
    }

    public double getPrice() {
        return price;
    }

    public double getMeasure() {
        return measure;
    }

    public boolean isMultiple() {
        return multiple;
    }

    /**
     * Price of one of the item's own unit. In multiple mode the price covers all packs, so it is
     * divided by measure times quantity. 0 while price or measure is 0.
     */
    public double getUnitPrice() {
        if (price == 0 || measure == 0) return 0;
        return multiple ? price / (measure * quantity) : price / measure;
    }

    /**
     * The unit price converted to one of the given unit of the same group: 500 g for 2.00 is 4.00
     * per kg.
     */
    public double getUnitPriceIn(String unit) {
        MeasureUnits units = MeasureUnits.instance;
        return getUnitPrice() * units.unitFactors.get(this.unit) / units.unitFactors.get(unit);
    }

    /**
     * Price of one base unit of the item's group (kg, L, m or un), the figure the cheapest items
     * are ranked by. 0 when price or measure is 0.
     */
    public double getTotal() {
        if (price == 0 || measure == 0) return 0;
        return getUnitPrice() * MeasureUnits.instance.unitFactors.get(unit);
    }

    @Override
    public int compareTo(CartItem other) {
        return Double.compare(getTotal(), other.getTotal());
    }

    public CartItem(Parcel in) {
        price = in.readDouble();
        measure = in.readDouble();
        quantity = in.readInt();
        unit = in.readString();
        description = in.readString();
        multiple = in.readInt() != 0;
        total = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(price);
        out.writeDouble(measure);
        out.writeInt(quantity);
        out.writeString(unit);
        out.writeString(description);
        out.writeInt(multiple ? 1 : 0);
        out.writeDouble(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };
}
