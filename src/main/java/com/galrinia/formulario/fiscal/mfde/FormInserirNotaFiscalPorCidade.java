/*
 * Collects the NF-e keys and values to be discharged in one city of an MDF-e, in a borderless
 * dialog with a single shared instance. The caller sets the city with setarDadosDaCidade and loads
 * its list with setarDados. The user types a key and presses Enter to jump to the value field,
 * then presses Enter again (or Incluir) to add the note through the city object, after which the
 * table is reloaded from the city's list. setarDadosDoNotaFiscal fills the two fields from a
 * NotaFiscal, and Buscar opens a search dialog. Confirming copies the table rows into
 * FormMdfeEmissao's note table, while Escape closes without copying; both paths clear the stored
 * instance so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.MdfeNotaFiscal;
import com.galrinia.modelo.MdfeNotaFiscalCidadeDescarga;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class FormInserirNotaFiscalPorCidade extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(MdfeNotaFiscal.class);
    /**
     * ObjectTableModel reads the chave and valor properties of each MdfeNotaFiscal through the
     * resolver and shows them as two columns with these headers, in the order the width settings
     * in the constructor index.
     */
    public ObjectTableModel<MdfeNotaFiscal> tableModel = new ObjectTableModel<>(resolver, "chave:Chave Ct-e,valor:Valor total R$");
    /**
     * City whose notes are listed and extended; it must be set through setarDadosDaCidade before
     * setarDados or adicionarCte run, since both dereference it.
     */
    public MdfeNotaFiscalCidadeDescarga cidade;
    /**
     * Shared instance handed out by getInstancia and set back to null by finalizar and fechar.
     */
    private static FormInserirNotaFiscalPorCidade formPesquisaCteObj;
    /**
     * Last search dialog opened by Buscar, dropped when this dialog closes.
     */
    private JDialog janela;

    public FormInserirNotaFiscalPorCidade() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                fechar();
            }
        };

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape reaches fechar whichever
        // field has focus; the dialog is undecorated and ignores the close request, so this is one
        // of the two ways out.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", actionListener);

        // atalho no F5
        KeyStroke keyStroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action actionListener2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // F5 returns to the key field and selects its text so the next key typed replaces
                // the old one.
                txtChaveCte.grabFocus();
                txtChaveCte.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke2, "F5");
        this.getRootPane().getActionMap().put("F5", actionListener2);

        // Auto-resize is off so the preferred widths below (550 + 200 = 750 pixels) fit inside the
        // 760-pixel scroll pane as set, without being stretched or squeezed.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbRegistros.setRowHeight(25);
        TableCellRenderer cellRenderer = new MyCellRendererLetraGrande();
        TableCellRenderer cellRenderer2 = new MoedaCellRenderGrande();


        // Renderers are chosen by the class a column reports: BigDecimal columns get the currency
        // renderer, while Long and any other class get the large-font one.
        tbRegistros.setDefaultRenderer(Long.class, cellRenderer);
        tbRegistros.setDefaultRenderer(Object.class, cellRenderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, cellRenderer2);

        // Replaces the empty placeholder model from initComponents; the two columns exist only
        // after this, so the width calls must follow it.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(550);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);

    }

    public static FormInserirNotaFiscalPorCidade getInstancia() {
        // Creates the dialog only on first use or after a close has cleared the field. The focus
        // request is queued with invokeLater so it runs after the current event, by which time the
        // caller may have shown the dialog.
        if (formPesquisaCteObj == null) {
            formPesquisaCteObj = new FormInserirNotaFiscalPorCidade();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtChaveCte.requestFocus();
                }
            });
        }
        return formPesquisaCteObj;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();
        jPanel3 = new JPanel();
        txtNomeCidade = new JLabel();
        btIncluirCte = new JButton();
        btBuscarCte = new JButton();
        txtValorCte = new JFormattedTextField();
        txtChaveCte = new JTextField();
        jLabel3 = new JLabel();

        // Closing is left to Escape and the confirm button, which both reset the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Inserção de Nf-e por cidade/município");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbRegistros.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tbRegistros.setModel(new DefaultTableModel(
                new Object [][] {
                        {},
                        {},
                        {},
                        {}
                },
                new String [] {

                }
        ));
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 84, 760, 368));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Chave do Nf-e");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 350, -1));

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton2.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jButton2.setText("Confirmar NF-e lançadas");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jPanel3.setBackground(new Color(0, 0, 0));
        jPanel3.setLayout(new BorderLayout());

        txtNomeCidade.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        txtNomeCidade.setForeground(new Color(255, 255, 255));
        txtNomeCidade.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeCidade.setText("MATUPÁ-MT");
        jPanel3.add(txtNomeCidade, BorderLayout.CENTER);

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 40));

        btIncluirCte.setText("Incluir");
        btIncluirCte.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btIncluirCte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btIncluirCteActionPerformed(evt);
            }
        });
        jPanel1.add(btIncluirCte, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 60, 70, 25));

        btBuscarCte.setText("Buscar");
        btBuscarCte.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btBuscarCte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarCteActionPerformed(evt);
            }
        });
        jPanel1.add(btBuscarCte, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 60, 80, 25));

        txtValorCte.setBackground(new Color(255, 255, 204));
        txtValorCte.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The pattern allows up to two decimal places and no digit grouping.
        txtValorCte.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorCte.setText("0,00");
        txtValorCte.setToolTipText("");
        txtValorCte.setFont(new Font("Tahoma", 1, 15)); // NOI18N
        txtValorCte.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorCteKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorCte, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 60, 120, 25));

        txtChaveCte.setFont(new Font("Tahoma", 1, 15)); // NOI18N
        txtChaveCte.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtChaveCte.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtChaveCteKeyPressed(evt);
            }
        });
        jPanel1.add(txtChaveCte, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 490, 25));

        jLabel3.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setText("Valor");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 40, 120, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1,
                new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        finalizar();
    }

    private void btIncluirCteActionPerformed(ActionEvent evt) {
        adicionarCte();
    }

    private void btBuscarCteActionPerformed(ActionEvent evt) {
        // Opens the single instance of the NF-e search dialog through ChamarDialog and keeps it in
        // janela.
        janela = FormPesquisaNFeMDFeListaInserirPorCidade.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void txtValorCteKeyPressed(KeyEvent evt) {
        // Pressing Enter in the value field adds the current key and value.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionarCte();
        }
    }

    private void txtChaveCteKeyPressed(KeyEvent evt) {
        // Enter here adds nothing; it moves to the value field and selects its contents, so a
        // second Enter there completes the entry.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorCte.grabFocus();
            txtValorCte.selectAll();
        }
    }

    private JButton btBuscarCte;
    private JButton btIncluirCte;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    /**
     * Static so that the static getInstancia can queue a focus request on it.
     */
    public static JTextField txtChaveCte;
    public static JLabel txtNomeCidade;
    private JFormattedTextField txtValorCte;

    /**
     * Loads the table from the city's list, then focuses the table and selects the first row.
     */
    public void setarDados() {
        tableModel.setData(cidade.getNotas());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    public void finalizar() {
        // Hands the rows to FormMdfeEmissao's note table before disposing; fechar skips this step
        // and leaves that table as it was.
        FormMdfeEmissao.getInstancia().tableModelNotaFiscal.setData(tableModel.getData());
        janela = null;
        formPesquisaCteObj = null;
        dispose();
    }

    public void fechar() {
        janela = null;
        formPesquisaCteObj = null;
        dispose();
    }

    /**
     * cidade.adiciarNotaFiscal receives the trimmed key and the parsed value. The table is then
     * rebuilt from the city's list rather than appended to, so it shows whatever the city holds.
     */
    private void adicionarCte() {
        BigDecimal valor = CampoUtil.retornaBigDecimalFormatado(txtValorCte);
        // Duplicate check: the text "CTe" is removed from each stored key, which is then compared,
        // ignoring case, with the key field's text trimmed. A count of 0 means the key is
        // not in the list yet.
        long total = tableModel.getData().stream().filter(cte -> cte.getChave().replaceAll("CTe", "").equalsIgnoreCase(txtChaveCte.getText().trim())).count();
        // Example: a stored key "CTe42" becomes "42", and typing " 42 " trims to "42", so the
        // count is 1 and only the warning is shown.
        if (total == 0) {
            cidade.adiciarNotaFiscal(txtChaveCte.getText().trim(), valor);
            tableModel.setData(cidade.getNotas());
            tbRegistros.clearSelection();
            // limpar dados da tela
            limparCamposCte();
        } else {
            MensagemUtil.mensagemGrande("<html><h2>Nf-e já foi inserido</h2></html>");
        }
    }

    /**
     * Prepares for the next entry: the key is emptied, the value text goes back to "0,00" and
     * focus returns to the key field.
     */
    private void limparCamposCte() {
        txtChaveCte.setText(null);
        txtValorCte.setText("0,00");
        txtChaveCte.grabFocus();
    }

    void setarDadosDoNotaFiscal(NotaFiscal registro) {
        // "NFe" is removed from the key, so "NFe42" becomes "42"; nothing is added until Incluir
        // or Enter in the value field.
        txtChaveCte.setText(registro.getCabecalho().getChaveNF().replaceAll("NFe", ""));
        txtValorCte.setText(CampoUtil.converteBigDecimal2String(registro.getTotal()));
    }

    void setarDadosDaCidade(MdfeNotaFiscalCidadeDescarga mdfeNotaFiscalCidadeDescarga) {
        cidade = mdfeNotaFiscalCidadeDescarga;
        // The label shows the city name, a hyphen and the state abbreviation, for example
        // "Cuiabá-MT".
        txtNomeCidade.setText(cidade.getCidade().getNome() + "-" + cidade.getCidade().getEstado().getSigla());
    }
}
