/*
 * Edits the list of Ct-e entries, each a key and a value, attached to one MDFe unloading city held
 * as an MdfeCteCidadeDescarga. A caller supplies the city through setarDadosDaCidade, and
 * setarDados then loads its Ct-e list into an ObjectTableModel bound to the table. Entries are
 * typed as key then value: Enter moves from key to value, and Enter on the value runs
 * adicionarCte, which rejects keys already in the table and otherwise adds to the city and reloads
 * the table from it. The Buscar button opens a search dialog, and setarDadosDoCte can prefill the
 * two fields. finalizar copies the table rows into FormMdfeEmissao's Ct-e model, while fechar and
 * Escape only close; both clear the static singleton, so the next getInstancia builds a new
 * dialog.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.CteObj;
import com.galrinia.modelo.MdfeCte;
import com.galrinia.modelo.MdfeCteCidadeDescarga;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormInserirCtePorCidade extends JDialog {

    /**
     * The resolver reads MdfeCte's annotated properties. The model string maps property "chave" to
     * the first column and "valor" to the second, matching the widths 550 and 200 set in the
     * constructor.
     */
    AnnotationResolver resolver = new AnnotationResolver(MdfeCte.class);
    public ObjectTableModel<MdfeCte> tableModel = new ObjectTableModel(resolver,
            "chave:Chave Ct-e," +
            "valor:Valor total R$");
    /**
     * City being edited. It must be set through setarDadosDaCidade before setarDados or
     * adicionarCte run, since both dereference it.
     */
    public MdfeCteCidadeDescarga cidade;
    /**
     * Single shared instance for getInstancia, cleared by fechar and finalizar.
     */
    private static FormInserirCtePorCidade formPesquisaCteObj;
    private JDialog janela;

    public FormInserirCtePorCidade() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 returns focus to the key field with its text selected, so the next typed key replaces
        // the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtChaveCte.grabFocus();
                txtChaveCte.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        // Auto-resize is off, so the preferred widths set below are kept and the table scrolls
        // horizontally instead of squeezing columns.
        tbRegistrosCidadesCte.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistrosCidadesCte.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // JTable picks a default renderer by column class. BigDecimal columns get the currency
        // renderer, and Long or any other class falls to the large-letter renderer registered for
        // Object.
        tbRegistrosCidadesCte.setDefaultRenderer(Long.class, renderer);
        tbRegistrosCidadesCte.setDefaultRenderer(Object.class, renderer);
        tbRegistrosCidadesCte.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the placeholder model installed by initComponents. The column-width calls must
        // come after this, because the placeholder has no columns and getColumn(0) would find
        // none.
        tbRegistrosCidadesCte.setModel(tableModel);
        tbRegistrosCidadesCte.getColumnModel().getColumn(0).setPreferredWidth(550);
        tbRegistrosCidadesCte.getColumnModel().getColumn(1).setPreferredWidth(200);
    }

    /**
     * The focus request is queued with invokeLater, so it runs after the current event finishes
     * and gives the caller a chance to show the dialog first. txtChaveCte being static is what
     * lets this static method reach it. The request is queued only when a new instance is built,
     * not on later calls that return the existing one.
     */
    public static FormInserirCtePorCidade getInstancia() {
        if (formPesquisaCteObj == null) {
            formPesquisaCteObj = new FormInserirCtePorCidade();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtChaveCte.requestFocus();
                }
            });
        }

        return formPesquisaCteObj;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistrosCidadesCte = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        txtNomeCidade = new javax.swing.JLabel();
        btIncluirCte = new javax.swing.JButton();
        btBuscarCte = new javax.swing.JButton();
        txtValorCte = new javax.swing.JFormattedTextField();
        txtChaveCte = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();

        // Window-close requests are ignored, so the dialog closes only through fechar (via Escape)
        // or finalizar, both of which also clear the singleton.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Inserção de Ct-e por cidade/município");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistrosCidadesCte.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel right after initComponents returns.
        tbRegistrosCidadesCte.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tbRegistrosCidadesCte);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 84, 760, 368));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Chave do Ct-e");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton2.setText("Confirmar Ct-e lançados");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jPanel3.setBackground(new java.awt.Color(0, 0, 0));
        jPanel3.setLayout(new java.awt.BorderLayout());

        txtNomeCidade.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        txtNomeCidade.setForeground(new java.awt.Color(255, 255, 255));
        txtNomeCidade.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeCidade.setText("MATUPÁ-MT");
        jPanel3.add(txtNomeCidade, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 40));

        btIncluirCte.setText("Incluir");
        btIncluirCte.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btIncluirCte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btIncluirCteActionPerformed(evt);
            }
        });
        jPanel1.add(btIncluirCte, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 60, 70, 25));

        btBuscarCte.setText("Buscar");
        btBuscarCte.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btBuscarCte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarCteActionPerformed(evt);
            }
        });
        jPanel1.add(btBuscarCte, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 60, 80, 25));

        txtValorCte.setBackground(new java.awt.Color(255, 255, 204));
        txtValorCte.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorCte.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorCte.setText("0,00");
        txtValorCte.setToolTipText("");
        txtValorCte.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        txtValorCte.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorCteKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorCte, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 60, 120, 25));

        txtChaveCte.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        txtChaveCte.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtChaveCte.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtChaveCteKeyPressed(evt);
            }
        });
        jPanel1.add(txtChaveCte, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 490, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setText("Valor");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 40, 120, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>                        

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        finalizar();
    }

    private void btIncluirCteActionPerformed(java.awt.event.ActionEvent evt) {
        adicionarCte();
    }

    /**
     * Opens the Ct-e search dialog through ChamarDialog and keeps a reference to it in janela.
     */
    private void btBuscarCteActionPerformed(java.awt.event.ActionEvent evt) {
        janela=FormPesquisaCteMdfeListaInserirPorCidade.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Enter in the value field adds the entry. Together with the key field's Enter handler this
     * gives a key, Enter, value, Enter loop that ends with focus back on the key field.
     */
    private void txtValorCteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionarCte();
        }
    }

    private void txtChaveCteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorCte.grabFocus();
            txtValorCte.selectAll();
        }
    }

    /**
     * Loads the city's Ct-e list into the table, then focuses the table and selects the first row,
     * so keyboard navigation starts at the top.
     */
    public void setarDados(){
        tableModel.setData(cidade.getCtes());
        tbRegistrosCidadesCte.requestFocus();
        tbRegistrosCidadesCte.getSelectionModel().clearSelection();
        tbRegistrosCidadesCte.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Copies the current table rows into FormMdfeEmissao's tableModelCte, replacing whatever that
     * model held, then clears the singleton and disposes.
     */
    public void finalizar(){
        FormMdfeEmissao.getInstancia().tableModelCte.setData(tableModel.getData());
        janela=null;
        formPesquisaCteObj=null;
        this.dispose();
    }

    /**
     * Closes without touching FormMdfeEmissao. Entries that adicionarCte has already passed to
     * cidade.adiciarCte are not removed here.
     */
    public void fechar(){
        janela=null;
        formPesquisaCteObj=null;
        this.dispose();
    }

    /**
     * The value is read from the formatted field before the duplicate check. On a duplicate, both
     * fields keep their text so the user can correct them.
     */
    private void adicionarCte(){
        BigDecimal valor=CampoUtil.retornaBigDecimalFormatado(txtValorCte);
        // Duplicate check: each stored key and the trimmed typed key have every "CTe" removed and
        // are then compared case-insensitively. "CTe123" therefore matches a typed "CTe123" or
        // "123".
        long total = tableModel.getData().stream().filter(cte -> cte.getChave().replaceAll("CTe", "").equalsIgnoreCase(txtChaveCte.getText().trim().replaceAll("CTe", ""))).count();
        if (total == 0) {
            // The key is stored trimmed but with any "CTe" it contains still in place. The table
            // is then reloaded from cidade, so it shows the city's own list.
            cidade.adiciarCte(txtChaveCte.getText().trim(),valor);
            tableModel.setData(cidade.getCtes());
            tbRegistrosCidadesCte.clearSelection();
            limparCamposCte();
        } else {
            MensagemUtil.mensagemGrande("<html><h2>Ct-e já foi inserido</h2></html>");
        }
    }

    /**
     * setText(null) leaves the key field empty; the value goes back to "0,00" and focus returns to
     * the key field for the next entry.
     */
    private void limparCamposCte() {
        txtChaveCte.setText(null);
        txtValorCte.setText("0,00");
        txtChaveCte.grabFocus();
    }

    /**
     * Prefills both fields from a CteObj: the key with every "CTe" removed, and the value from its
     * cargo information converted to text by CampoUtil. Nothing is added until adicionarCte runs.
     */
    void setarDadosDoCte(CteObj registro) {
        txtChaveCte.setText(registro.getChaveCte().replaceAll("CTe",""));
        txtValorCte.setText(CampoUtil.converteBigDecimal2String(registro.getInformacaoCarga().getValor()));
    }

    /**
     * Stores the city and shows it in the header as its name, a hyphen, then its state's
     * abbreviation.
     */
    void setarDadosDaCidade(MdfeCteCidadeDescarga objeto) {
        cidade=objeto;
        txtNomeCidade.setText(cidade.getCidade().getNome()+"-"+cidade.getCidade().getEstado().getSigla());
    }

    // Variables declaration
    private javax.swing.JButton btBuscarCte;
    private javax.swing.JButton btIncluirCte;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistrosCidadesCte;
    /**
     * Static, so initComponents in each new instance reassigns this shared field, and the static
     * getInstancia can refer to it.
     */
    public static javax.swing.JTextField txtChaveCte;
    public static javax.swing.JLabel txtNomeCidade;
    private javax.swing.JFormattedTextField txtValorCte;
    // End of variables declaration                   
}
