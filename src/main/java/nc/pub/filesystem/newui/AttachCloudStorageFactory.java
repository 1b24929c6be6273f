/*
 * Process-wide singleton that reads attachment configuration once and turns its class names into
 * live objects: storage actions paired with download operations, extra panel buttons, and extra
 * attribute tab panels. Field initializers fetch the three string-based configurations through a
 * lazily looked-up reader, and then the constructor body builds the three maps from them. After
 * construction the maps are only read, so each key returns the same shared instance on every call.
 * Valid keys come from the getAll sets; any other key makes the matching getter throw
 * NullPointerException.
 */
package nc.pub.filesystem.newui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.funcnode.ui.action.AbstractNCAction;
import nc.pub.attachment.config.itf.IAttachConfigReader;
import nc.pub.attachment.config.itf.IAttachmentOperation;
import nc.pub.attachment.config.vo.AttachAttrTabPnlStrVO;
import nc.pub.attachment.config.vo.AttachPnlExtBtnStrVO;
import nc.pub.attachment.config.vo.AttachStorageConfigVO;
import nc.pub.attachment.config.vo.AttachUpDownConfigVO;

@SuppressWarnings("unused")
public class AttachCloudStorageFactory {
    
    /**
     * Maps storage code to its action and download pair; each key is also stored in the config as
     * its uniqcode.
     */
    private Map<String, CloudStorageConfig> map;
    private Map<String, AttachPnlExtBtnClsVO> btnClsMap;
    private Map<String, AttachAttrTabPnlClsVO> pnlClsMap;
    
    /**
     * Defaults to true and is replaced by the configured value when the storage map is built.
     */
    private boolean isOpenDefaultUpload = true;
    
    private static volatile AttachCloudStorageFactory instance = null;
    
    /**
     * Cached by getAttachConfig; it has no initializer, so it stays null until the first lookup.
     */
    private IAttachConfigReader AttachConfigReaderImp;
    
    /**
     * Double-checked locking; instance is volatile, so a thread sees the factory only once it is
     * fully constructed.
     */
    public static AttachCloudStorageFactory getInstance(){
        if(null == instance){
            synchronized(AttachCloudStorageFactory.class){
                if(null == instance){
                    instance = new AttachCloudStorageFactory();
                }
            }
        }
        return instance;
    }
    
    private AttachCloudStorageFactory(){
        getCloudStorageMap();
        getExtBtnClassVOMap();
        getAttrTabPnlClassVOMap();
    }
    
    private IAttachConfigReader getAttachConfig(){
        if(null == AttachConfigReaderImp){
            AttachConfigReaderImp = NCLocator.getInstance().lookup(IAttachConfigReader.class);
        }
        return AttachConfigReaderImp;
    }
    
    /**
     * Instance initializers run before the constructor body, so these three fields are ready when
     * the map builders read them; the first one triggers the service lookup.
     */
    private AttachUpDownConfigVO acvo = getAttachConfig().getAttachUpDownConfigVO();
    
    private Map<String, AttachPnlExtBtnStrVO> btnStrMap = getAttachConfig().getAttachPnlExtBtnMap();
    
    private Map<String,AttachAttrTabPnlStrVO> pnlStrMap = getAttachConfig().getAttachAttrTabPnlMap();
    
    @SuppressWarnings("unchecked")
    private void getCloudStorageMap(){
        // The null check lets the builder run only once; it is called only from the constructor.
        if(null == map){
            map = new HashMap<String, CloudStorageConfig>();
            // A class that fails to load or instantiate skips its own entry; the error is only
            // logged.
            this.isOpenDefaultUpload = acvo.isOpenDedafaultAction();
            Map<String, AttachStorageConfigVO> origenMap = acvo.getMap();
            Iterator<String> iterator = origenMap.keySet().iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                try {
                    AttachStorageConfigVO ascvo = origenMap.get(key);
                    
                    // Each configured class needs a public no-arg constructor. A class of the
                    // wrong type raises ClassCastException, which is not among the caught
                    // exceptions.
                    AbstractAttachmentAction anca = (AbstractAttachmentAction)(Class.forName(ascvo.getActionImp()).newInstance());
                    // The action keeps the configured uniqcode, while the config record below
                    // stores the map key.
                    anca.setUniquecode(ascvo.getUniqcode());
                    
                    IAttachmentOperation ser = (IAttachmentOperation) (Class.forName(ascvo.getDownloadImp()).newInstance());
                    
                    CloudStorageConfig config = new CloudStorageConfig();
                    config.setActionImp(anca);
                    config.setDownloadImp(ser);
                    config.setUniqcode(key);
                    
                    map.put(key, config);
                } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private void getExtBtnClassVOMap(){
        if(null == btnClsMap){
            btnClsMap = new HashMap<String, AttachPnlExtBtnClsVO>();
            // Same rule as the storage map: a bad class skips its own entry.
            Iterator<String> iterator = btnStrMap.keySet().iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                try {
                    AttachPnlExtBtnStrVO extbtnstrvo = btnStrMap.get(key);
                    
                    // Only instantiated here; no parent panel is set on the button.
                    AbsAttachPnlExtBtnAction anca = (AbsAttachPnlExtBtnAction)(Class.forName(extbtnstrvo.getBtnimpcls()).newInstance());
                    
                    AttachPnlExtBtnClsVO  extbtnclsvo = new AttachPnlExtBtnClsVO();
                    extbtnclsvo.setBtncode(extbtnstrvo.getBtncode());
                    extbtnclsvo.setBtnimpcls(anca);
                    
                    btnClsMap.put(key, extbtnclsvo);
                } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private void getAttrTabPnlClassVOMap(){
        if(null == pnlClsMap){
            pnlClsMap = new HashMap<String, AttachAttrTabPnlClsVO>();
            // Same rule: a bad class skips its own entry.
            Iterator<String> iterator = pnlStrMap.keySet().iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                try {
                    AttachAttrTabPnlStrVO attrpnlstrvo = pnlStrMap.get(key);
                    
                    // Only instantiated here; initUI and initData are not called, so the panel
                    // stays empty until a caller runs them with a context.
                    AbsAttachExtAttrTabPnl anca = (AbsAttachExtAttrTabPnl)(Class.forName(attrpnlstrvo.getPnlimpcls()).newInstance());
                    
                    AttachAttrTabPnlClsVO  attrpnlclsvo = new AttachAttrTabPnlClsVO();
                    attrpnlclsvo.setPnlorder(attrpnlstrvo.getPnlorder());
                    attrpnlclsvo.setPnlimpcls(anca);
                    
                    pnlClsMap.put(key, attrpnlclsvo);
                } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    public int getCloudStorageConfigSize(){
        return this.map.size();
    }

    public Set<String> getAllStorageUniqcode(){
        // Returns the map's live key set, not a copy.
        return this.map.keySet();
    }
    /**
     * uniqcode must be in getAllStorageUniqcode(); otherwise the lookup yields null and the
     * chained call throws NullPointerException.
     */
    public AbstractAttachmentAction getActionImp(String uniqcode){
        return this.map.get(uniqcode).getActionImp();
    }

    public IAttachmentOperation getDownloadImp(String uniqcode){
        return this.map.get(uniqcode).getDownloadImp();
    }

    public boolean isOpenDedafaultAction(){
        return this.isOpenDefaultUpload;
    }

    public int getExtBtnClsMapSize(){
        return this.btnClsMap.size();
    }

    public Set<String> getAllExtBtnClsActionCode(){
        return this.btnClsMap.keySet();
    }
    /**
     * Follows the same lookup rule as getActionImp, using the button configuration's keys.
     */
    public AbstractNCAction getMPnlExtBtnImp(String actioncode){
        return this.btnClsMap.get(actioncode).getBtnimpcls();
    }

    public int getAttrTabPnlClsMapSize(){
        return this.pnlClsMap.size();
    }

    public Set<String> getAllAttrTabPnlClsPnlorder(){
        return this.pnlClsMap.keySet();
    }
    /**
     * The key is the configuration map key; the VO's pnlorder value is held separately.
     */
    public AbsAttachExtAttrTabPnl getAttrTabPnlImp(String pnlorder){
        return this.pnlClsMap.get(pnlorder).getPnlimpcls();
    }

}
