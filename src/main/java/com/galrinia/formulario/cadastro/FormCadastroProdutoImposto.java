/*
 * Edits product tax profiles in a Swing dialog. The upper form holds one ProdutoImposto: a
 * description, fourteen CFOP codes split by operation and by same or other state, and the ICMS,
 * PIS, COFINS, IPI, origin and entry/exit choices. The lower table lists records filtered by
 * description. The constructor loads the table from ProdutoImpostoRepository, then clears the
 * form, which refills every combo box. A row click reloads that record by id into the form. Salvar
 * validates the form, hands it to ProdutoImpostoController as an insert or an update, and
 * refreshes the table. BUSCAR buttons open the shared CFOP search dialog modally, set up for their
 * own field.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.ProdutoImpostoController;
import com.galrinia.enumerador.ETipoNF;
import com.galrinia.enumerador.ETipoOperacaoNFe;
import com.galrinia.formulario.cadastro.pesquisa.FormCadastroPesquisaCfopProdutoImposto;
import com.galrinia.modelo.COFINS;
import com.galrinia.modelo.ICMS;
import com.galrinia.modelo.IPI;
import com.galrinia.modelo.OrigemProduto;
import com.galrinia.modelo.PIS;
import com.galrinia.modelo.ProdutoImposto;
import com.galrinia.repositorio.ProdutoImpostoRepository;
import com.galrinia.repositorio.filtro.ProdutoImpostoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated dialog whose only content is an internal frame placed with absolute coordinates.
 * Callers get it through getInstancia so they share one open form. Each new instance replaces the
 * public static CFOP text fields declared at the bottom.
 */
public class FormCadastroProdutoImposto extends javax.swing.JDialog {

    /**
     * Holds the CFOP search dialog opened by the most recent BUSCAR handler. It only refers to
     * that dialog's shared instance, and every closing path of this form sets it back to null.
     */
    private JDialog janela;
    /**
     * Cached instance returned by getInstancia. Escape, the window-closing event and the Fechar
     * button all set it to null before dispose. The next getInstancia call therefore builds a
     * fresh form with freshly loaded data instead of returning a disposed one.
     */
    private static FormCadastroProdutoImposto formProdutoImposto;
    /**
     * Resolves the property paths named in the table-model column string against ProdutoImposto.
     * This includes nested paths such as ipi.codigo, which read a field of an associated object.
     */
    AnnotationResolver resolver = new AnnotationResolver(ProdutoImposto.class);

    /**
     * Each comma-separated entry is property:header, giving ten columns in order: id, descricao,
     * cfop, cfop_outra_uf, then the codigo of ipi, cofins, pis, origemProduto and icms, and
     * finally tipoNF. Column 0 must stay the id because deletar reads the id from it.
     * montaEstruturaTabela sizes exactly indexes 0 to 9, so adding or removing an entry means
     * updating both places.
     */
    final ObjectTableModel<ProdutoImposto> tableModel = new ObjectTableModel<>(resolver, "id:Id,descricao:Descricao,cfop:CFOP,cfop_outra_uf:CFOP_OUTRA_UF,ipi.codigo:IPI,cofins.codigo:COFINS,pis.codigo:PIS,origemProduto.codigo:ORIGEM,icms.codigo:ICMS,tipoNF:ENTRADA/SAIDA");
    /**
     * Created in the constructor right after initComponents. It supplies the table rows, the combo
     * box contents and the single-record reload used when a row is selected.
     */
    ProdutoImpostoRepository produtoImpostoRepository;
    /**
     * Not created at construction; cadastrar and deletar each assign a new controller right before
     * using it.
     */
    ProdutoImpostoController produtoImpostoController;

    /**
     * Order matters here. initComponents must run first because every later step touches its
     * widgets. The repository must exist before listarCFOP and limparCampos query it. The table
     * data is set before montaEstruturaTabela swaps the placeholder model for tableModel, so the
     * columns sized there already belong to the real model.
     */
    public FormCadastroProdutoImposto() {
        initComponents();
        produtoImpostoRepository = new ProdutoImpostoRepository();
        // Gives the dialog the application's icon, as provided by IconeSistema.
        setIconImage(new IconeSistema().iconeDoSistema());
        // The filter box is still empty at this point, so this first load asks the repository with
        // an empty description.
        tableModel.setData(listarCFOP());
        // With auto-resize off, the preferred widths set in montaEstruturaTabela are used as
        // given. They add up to 1195 pixels (70 + 325 + 8 × 100), which is wider than the
        // 1120-pixel panel, so the scroll pane scrolls horizontally.
        tbProdutoImposto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        montaEstruturaTabela();
        // The Escape action clears the static instance and the search-dialog reference before
        // disposing, the same cleanup the Fechar button performs.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formProdutoImposto = null;
                janela = null;
                dispose();
            }
        };

        // The keystroke is registered in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape
        // closes the form whichever child component has focus. The "ESCAPE" key links this
        // input-map entry to the action-map entry on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Handles close requests from the window system. Resetting the static field here keeps
        // getInstancia from handing out this disposed dialog later.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formProdutoImposto = null;
                janela = null;
                dispose();
            }
        });

        // Clears every text field and fills the six combo boxes. Without this call the combos
        // would stay empty, because initComponents adds no items to them.
        limparCampos();
    }

    /**
     * Creates the form on first use and returns the same object until a closing path resets the
     * field. A caller that gets a kept instance sees the form and table in whatever state the user
     * left them.
     */
    public static FormCadastroProdutoImposto getInstancia() {
        if (formProdutoImposto == null) {
            formProdutoImposto = new FormCadastroProdutoImposto();
        }
        return formProdutoImposto;
    }

    /**
     * Builds the widget tree. The dialog's content pane and the internal frame use AbsoluteLayout
     * constraints, while jPanel1 uses a null layout so each child is placed by setBounds. The form
     * occupies the top 1120 by 350 area, the filter label and box sit between y 350 and 390, and
     * the table fills 390 to 640.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btNovo = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        cbICMS = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        cbCofins = new javax.swing.JComboBox<>();
        jLabel10 = new javax.swing.JLabel();
        cbIpi = new javax.swing.JComboBox<>();
        jLabel12 = new javax.swing.JLabel();
        cbOrigemProduto = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        cbTipoNF = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        txtCfop = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        cbPIS = new javax.swing.JComboBox<>();
        jLabel11 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        txtCFOPOutraUf = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        txtCFOPSaida = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        txtCFOPSaidaOutraUf = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        txtCFOPCompra = new javax.swing.JTextField();
        jButton5 = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        txtCFOPCompraOutraUf = new javax.swing.JTextField();
        jButton6 = new javax.swing.JButton();
        jLabel18 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jButton8 = new javax.swing.JButton();
        txtCFOPDevolucaoOutraUf = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        txtCFOPTrocaOutraUf = new javax.swing.JTextField();
        jButton9 = new javax.swing.JButton();
        jPanel13 = new javax.swing.JPanel();
        txtCFOPTroca = new javax.swing.JTextField();
        jButton10 = new javax.swing.JButton();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        txtCFOPConserto = new javax.swing.JTextField();
        jButton11 = new javax.swing.JButton();
        jLabel22 = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        txtCFOPConsertoOutraUf = new javax.swing.JTextField();
        jButton12 = new javax.swing.JButton();
        jLabel23 = new javax.swing.JLabel();
        jPanel16 = new javax.swing.JPanel();
        txtCFOPBonificacao = new javax.swing.JTextField();
        jButton13 = new javax.swing.JButton();
        jLabel24 = new javax.swing.JLabel();
        jPanel17 = new javax.swing.JPanel();
        txtCFOPBonificacaoOutraUF = new javax.swing.JTextField();
        jButton14 = new javax.swing.JButton();
        jPanel18 = new javax.swing.JPanel();
        jButton15 = new javax.swing.JButton();
        txtCFOPDevolucao = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbProdutoImposto = new javax.swing.JTable();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();

        // Because the dialog is undecorated, the title bar the user sees is the one drawn by
        // jInternalFrame1, titled "Cadastro de impostos".
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MANUTENÇÃO DE TRIBUTOS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de impostos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(null);

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("ICMS");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(520, 190, 27, 20);

        // The code field is read-only and is filled only by setarProdutoImposto. Whether it is
        // empty is what cadastrar uses to choose between insert and update.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(255, 255, 0));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigo);
        txtCodigo.setBounds(10, 40, 80, 17);

        // A GridLayout with a fixed row count derives its columns from the number of components.
        // The four buttons added here therefore split the 430-pixel width set below into equal
        // cells.
        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jPanel1.add(jPanel2);
        jPanel2.setBounds(10, 315, 430, 30);

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("DESCRIÇÃO DA TRIBUTAÇÃO");
        jPanel1.add(jLabel8);
        jLabel8.setBounds(90, 20, 162, 15);

        // Combo boxes are arranged in two columns: origin, COFINS and IPI on the left at x 10, and
        // ICMS, PIS and the entry/exit type on the right at x 520, each under its label.
        jPanel1.add(cbICMS);
        cbICMS.setBounds(520, 210, 590, 20);

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // This label sits directly above the txtCfop panel at 970,80. The other-state sale field's
        // label follows at 970,100, above its panel at 970,120.
        jLabel2.setText("VENDA MESMA UF");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(970, 60, 150, 20);

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("CÓDIGO");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(10, 22, 45, 15);

        jPanel1.add(cbCofins);
        cbCofins.setBounds(10, 250, 500, 20);

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setText("COFINS");
        jPanel1.add(jLabel10);
        jLabel10.setBounds(10, 230, 41, 15);

        jPanel1.add(cbIpi);
        cbIpi.setBounds(10, 290, 500, 20);

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel12.setText("IPI");
        jPanel1.add(jLabel12);
        jLabel12.setBounds(10, 270, 15, 15);

        jPanel1.add(cbOrigemProduto);
        cbOrigemProduto.setBounds(10, 210, 500, 20);

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("ORIGEM DO PRODUTO");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(10, 190, 125, 15);

        jPanel1.add(cbTipoNF);
        cbTipoNF.setBounds(520, 290, 590, 20);

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("TIPO DE TRIBUTAÇÃO (ENTRADA/SAÍDA)");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(520, 270, 233, 15);

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtDescricao);
        txtDescricao.setBounds(90, 40, 1030, 18);

        jPanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel4.setLayout(new java.awt.BorderLayout());

        // Each CFOP field replaces the default document with a TextFieldLimit, so that class
        // decides what text the field accepts. The BUSCAR button beside it opens the search dialog
        // for the same operation.
        txtCfop.setDocument(new TextFieldLimit(4,true));
        txtCfop.setBackground(new java.awt.Color(255, 255, 204));
        txtCfop.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel4.add(txtCfop, java.awt.BorderLayout.CENTER);

        // jButton1 pairs with txtCfop; jButton1ActionPerformed shows the search settings it
        // applies.
        jButton1.setText("BUSCAR");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel4);
        jPanel4.setBounds(970, 80, 150, 22);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("CÓDIGO");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(10, 22, 45, 15);

        jPanel1.add(cbPIS);
        cbPIS.setBounds(520, 250, 590, 20);

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setText("PIS");
        jPanel1.add(jLabel11);
        jLabel11.setBounds(520, 230, 18, 20);

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("VENDA OUTRA UF");
        jPanel1.add(jLabel9);
        jLabel9.setBounds(970, 100, 120, 15);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setLayout(new java.awt.BorderLayout());

        txtCFOPOutraUf.setDocument(new TextFieldLimit(4,true));
        txtCFOPOutraUf.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPOutraUf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel5.add(txtCFOPOutraUf, java.awt.BorderLayout.CENTER);

        jButton3.setText("BUSCAR");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton3, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel5);
        jPanel5.setBounds(970, 120, 150, 22);

        jPanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel6.setLayout(new java.awt.BorderLayout());

        txtCFOPSaida.setDocument(new TextFieldLimit(4,true));
        txtCFOPSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel6.add(txtCFOPSaida, java.awt.BorderLayout.CENTER);

        jButton2.setText("BUSCAR");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel6.add(jButton2, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel6);
        jPanel6.setBounds(10, 80, 160, 22);

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel13.setText("SAÍDA MESMA UF");
        jPanel1.add(jLabel13);
        jLabel13.setBounds(10, 65, 100, 15);

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel14.setText("SAÍDA OUTRA UF");
        jPanel1.add(jLabel14);
        jLabel14.setBounds(170, 65, 100, 15);

        jPanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel7.setLayout(new java.awt.BorderLayout());

        txtCFOPSaidaOutraUf.setDocument(new TextFieldLimit(4,true));
        txtCFOPSaidaOutraUf.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPSaidaOutraUf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel7.add(txtCFOPSaidaOutraUf, java.awt.BorderLayout.CENTER);

        jButton4.setText("BUSCAR");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton4, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel7);
        jPanel7.setBounds(170, 80, 160, 22);

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel15.setText("COMPRA MESMA UF");
        jPanel1.add(jLabel15);
        jLabel15.setBounds(330, 65, 150, 15);

        jPanel8.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel8.setLayout(new java.awt.BorderLayout());

        txtCFOPCompra.setDocument(new TextFieldLimit(4,true));
        txtCFOPCompra.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPCompra.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel8.add(txtCFOPCompra, java.awt.BorderLayout.CENTER);

        jButton5.setText("BUSCAR");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton5, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel8);
        jPanel8.setBounds(330, 80, 160, 22);

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel16.setText("COMPRA OUTRA UF");
        jPanel1.add(jLabel16);
        jLabel16.setBounds(490, 65, 150, 15);

        jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel9.setLayout(new java.awt.BorderLayout());

        txtCFOPCompraOutraUf.setDocument(new TextFieldLimit(4,true));
        txtCFOPCompraOutraUf.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPCompraOutraUf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel9.add(txtCFOPCompraOutraUf, java.awt.BorderLayout.CENTER);

        jButton6.setText("BUSCAR");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel9.add(jButton6, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel9);
        jPanel9.setBounds(490, 80, 160, 22);

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel18.setText("DEVOLUCAÇÃO OUTRA UF");
        jPanel1.add(jLabel18);
        jLabel18.setBounds(810, 60, 160, 15);

        jPanel11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jButton8.setText("BUSCAR");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jPanel11.add(jButton8, java.awt.BorderLayout.LINE_END);

        // In this panel the button is added before the text field, unlike most others.
        // BorderLayout positions by constraint, not by insertion order, so the field still fills
        // the center with the button at the line end.
        txtCFOPDevolucaoOutraUf.setDocument(new TextFieldLimit(4,true));
        txtCFOPDevolucaoOutraUf.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPDevolucaoOutraUf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel11.add(txtCFOPDevolucaoOutraUf, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel11);
        jPanel11.setBounds(810, 80, 160, 22);

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel19.setText("TROCA OUTRA UF");
        jPanel1.add(jLabel19);
        jLabel19.setBounds(170, 105, 140, 15);

        jPanel12.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel12.setLayout(new java.awt.BorderLayout());

        txtCFOPTrocaOutraUf.setDocument(new TextFieldLimit(4,true));
        txtCFOPTrocaOutraUf.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPTrocaOutraUf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel12.add(txtCFOPTrocaOutraUf, java.awt.BorderLayout.CENTER);

        jButton9.setText("BUSCAR");
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel12.add(jButton9, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel12);
        jPanel12.setBounds(170, 120, 160, 22);

        jPanel13.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel13.setLayout(new java.awt.BorderLayout());

        txtCFOPTroca.setDocument(new TextFieldLimit(4,true));
        txtCFOPTroca.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPTroca.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel13.add(txtCFOPTroca, java.awt.BorderLayout.CENTER);

        jButton10.setText("BUSCAR");
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jPanel13.add(jButton10, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel13);
        jPanel13.setBounds(10, 120, 160, 22);

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel20.setText("TROCA MESMA UF");
        jPanel1.add(jLabel20);
        jLabel20.setBounds(10, 105, 150, 15);

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel21.setText("CONSERTO MESMA UF");
        jPanel1.add(jLabel21);
        jLabel21.setBounds(340, 105, 130, 15);

        jPanel14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel14.setLayout(new java.awt.BorderLayout());

        txtCFOPConserto.setDocument(new TextFieldLimit(4,true));
        txtCFOPConserto.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPConserto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel14.add(txtCFOPConserto, java.awt.BorderLayout.CENTER);

        jButton11.setText("BUSCAR");
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        jPanel14.add(jButton11, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel14);
        jPanel14.setBounds(330, 120, 160, 22);

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel22.setText("CONSERTO OUTRA UF");
        jPanel1.add(jLabel22);
        jLabel22.setBounds(490, 105, 140, 15);

        jPanel15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel15.setLayout(new java.awt.BorderLayout());

        txtCFOPConsertoOutraUf.setDocument(new TextFieldLimit(4,true));
        txtCFOPConsertoOutraUf.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPConsertoOutraUf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel15.add(txtCFOPConsertoOutraUf, java.awt.BorderLayout.CENTER);

        jButton12.setText("BUSCAR");
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        jPanel15.add(jButton12, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel15);
        jPanel15.setBounds(490, 120, 160, 22);

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel23.setText("BONIFICAÇÃO MESMA UF");
        jPanel1.add(jLabel23);
        jLabel23.setBounds(650, 105, 150, 15);

        jPanel16.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel16.setLayout(new java.awt.BorderLayout());

        txtCFOPBonificacao.setDocument(new TextFieldLimit(4,true));
        txtCFOPBonificacao.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPBonificacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel16.add(txtCFOPBonificacao, java.awt.BorderLayout.CENTER);

        jButton13.setText("BUSCAR");
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });
        jPanel16.add(jButton13, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel16);
        jPanel16.setBounds(650, 120, 160, 22);

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel24.setText("BONIFICAÇÃO OUTRA UF");
        jPanel1.add(jLabel24);
        jLabel24.setBounds(810, 105, 150, 15);

        jPanel17.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel17.setLayout(new java.awt.BorderLayout());

        txtCFOPBonificacaoOutraUF.setDocument(new TextFieldLimit(4,true));
        txtCFOPBonificacaoOutraUF.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPBonificacaoOutraUF.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel17.add(txtCFOPBonificacaoOutraUF, java.awt.BorderLayout.CENTER);

        jButton14.setText("BUSCAR");
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });
        jPanel17.add(jButton14, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel17);
        jPanel17.setBounds(810, 120, 160, 22);

        jPanel18.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel18.setLayout(new java.awt.BorderLayout());

        jButton15.setText("BUSCAR");
        jButton15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });
        jPanel18.add(jButton15, java.awt.BorderLayout.LINE_END);

        // Same as jPanel11: the button is added first, but the CENTER and LINE_END constraints
        // decide the layout.
        txtCFOPDevolucao.setDocument(new TextFieldLimit(4,true));
        txtCFOPDevolucao.setBackground(new java.awt.Color(255, 255, 204));
        txtCFOPDevolucao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel18.add(txtCFOPDevolucao, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel18);
        jPanel18.setBounds(650, 80, 160, 22);

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel25.setText("DEVOLUCAÇÃO MESMA UF");
        jPanel1.add(jLabel25);
        jLabel25.setBounds(650, 60, 160, 15);

        // The whole form panel is 1120 by 350 inside the internal frame. The filter label, filter
        // box and table are positioned below it by their y coordinates.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1120, 350));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder four-by-four model; montaEstruturaTabela replaces it with tableModel in the
        // constructor.
        tbProdutoImposto.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbProdutoImposto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutoImpostoMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbProdutoImposto);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 390, 1120, 250));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        // Filtering runs only on Enter, not on every keystroke, so each search makes a single
        // repository query.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 370, 1120, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("DESCRIÇÃO DA TRIBUTAÇÃO DE PRODUTOS");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 300, -1));

        // A width and height of -1 let AbsoluteLayout use the internal frame's preferred size, and
        // pack then sizes the dialog around it.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Cancelar discards unsaved edits by clearing the form. That also empties the filter box and
     * refills the combos, but it does not reload the table.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Same cleanup as the Escape action and windowClosing, so all three closing paths leave
     * getInstancia ready to build a new form.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        formProdutoImposto = null;
        janela = null;
        dispose();
    }

    /**
     * Only the Enter key triggers a reload; other keys just edit the filter text.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesqusiarProdutoImpostos();
        }
    }

    /**
     * Searches for sale CFOPs within the same state, for txtCfop. Both setters run before
     * chamarFormDialog because the modal setVisible call blocks until the search dialog closes, so
     * settings applied afterwards would come too late. Every BUSCAR handler below follows this
     * pattern with its own same-state flag and operation type.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.TRUE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.VENDA);
        chamarFormDialog(janela);
    }

    /**
     * Novo clears the form, which empties txtCodigo so the next save is an insert. It then moves
     * focus to the description, the field validaCampos requires.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        txtDescricao.grabFocus();
    }

    /**
     * VENDA with FALSE: the other-state sale search, for txtCFOPOutraUf.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.FALSE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.VENDA);
        chamarFormDialog(janela);
    }

    /**
     * SAIDA with TRUE: the same-state exit search, for txtCFOPSaida.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.TRUE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.SAIDA);
        chamarFormDialog(janela);
    }

    /**
     * SAIDA with FALSE, for txtCFOPSaidaOutraUf.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.FALSE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.SAIDA);
        chamarFormDialog(janela);
    }

    /**
     * COMPRA with TRUE, for txtCFOPCompra.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.TRUE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.COMPRA);
        chamarFormDialog(janela);
    }

    /**
     * COMPRA with FALSE, for txtCFOPCompraOutraUf.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.FALSE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.COMPRA);
        chamarFormDialog(janela);
    }

    /**
     * DEVOLUCAO with FALSE, for txtCFOPDevolucaoOutraUf. Unlike the other handlers, it keeps the
     * dialog in a local variable and leaves the janela field as it was.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
        JDialog janelaCFOP = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.FALSE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.DEVOLUCAO);
        chamarFormDialog(janelaCFOP);
    }

    /**
     * TROCA with FALSE, for txtCFOPTrocaOutraUf.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.FALSE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.TROCA);
        chamarFormDialog(janela);
    }

    /**
     * TROCA with TRUE, for txtCFOPTroca.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.TRUE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.TROCA);
        chamarFormDialog(janela);
    }

    /**
     * CONSERTO with TRUE, for txtCFOPConserto.
     */
    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.TRUE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.CONSERTO);
        chamarFormDialog(janela);
    }

    /**
     * CONSERTO with FALSE, for txtCFOPConsertoOutraUf.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.FALSE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.CONSERTO);
        chamarFormDialog(janela);
    }

    /**
     * BONIFICACAO with TRUE, for txtCFOPBonificacao.
     */
    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.TRUE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.BONIFICACAO);
        chamarFormDialog(janela);
    }

    /**
     * BONIFICACAO with FALSE, for txtCFOPBonificacaoOutraUF.
     */
    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.FALSE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.BONIFICACAO);
        chamarFormDialog(janela);
    }

    /**
     * DEVOLUCAO with TRUE, for txtCFOPDevolucao.
     */
    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroPesquisaCfopProdutoImposto.getInstancia();
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setMesmaUf(Boolean.TRUE);
        FormCadastroPesquisaCfopProdutoImposto.getInstancia().setTipoOperacaoNFe(ETipoOperacaoNFe.DEVOLUCAO);
        chamarFormDialog(janela);
    }

    /**
     * A double click delivers a click count of 1 and then 2. The record therefore loads on the
     * first click, and this check keeps the second click from reloading it.
     */
    private void tbProdutoImpostoMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaCfopSlecionado();
        }
    }

    /**
     * Reloads the table with whatever is in the filter box. After saves and deletes, limparCampos
     * has already emptied that box first.
     */
    public void pesqusiarProdutoImpostos() {
        tableModel.setData(listarCFOP());
    }

    /**
     * removeAllItems runs on all six boxes before any refill, so calling this again never
     * duplicates entries. With the default combo model, the first item added to an empty box
     * becomes selected. After a refill each box therefore shows its first repository entry rather
     * than a blank. The repository is queried six times per call, and this runs on every
     * limparCampos.
     */
    public void popularCombobox() {
        cbCofins.removeAllItems();
        cbICMS.removeAllItems();
        cbIpi.removeAllItems();
        cbOrigemProduto.removeAllItems();
        cbPIS.removeAllItems();
        cbTipoNF.removeAllItems();
        produtoImpostoRepository.getListaOrigemProduto()
                .stream()
                .forEach(origemProduto -> cbOrigemProduto.addItem(origemProduto));
        produtoImpostoRepository.getListaCofins()
                .stream()
                .forEach(cofins -> cbCofins.addItem(cofins));
        produtoImpostoRepository.getListaIcms()
                .stream()
                .forEach(icm -> cbICMS.addItem(icm));
        produtoImpostoRepository.getListaIpi()
                .stream()
                .forEach(ipi -> cbIpi.addItem(ipi));
        produtoImpostoRepository.getListaPis()
                .stream()
                .forEach(pis -> cbPIS.addItem(pis));
        produtoImpostoRepository.getListaTipoNF()
                .stream()
                .forEach(tipoNF -> cbTipoNF.addItem(tipoNF));

    }

    /**
     * Builds a ProdutoImpostoFiltro carrying only the filter box text and asks the repository for
     * the matching rows. Any exception is recorded through ErroERPUtil rather than shown. The
     * method then returns the empty list created at the top, so the table simply ends up with no
     * rows.
     */
    public List<ProdutoImposto> listarCFOP() {
        List<ProdutoImposto> list = new ArrayList<ProdutoImposto>();
        ProdutoImpostoFiltro filtro = new ProdutoImpostoFiltro();
        filtro.setDescricao(txtFiltroDescricao.getText());
        try {
            list = produtoImpostoRepository.filtrados(filtro);
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
        return list;
    }

    /**
     * limparCampos runs first so the combos are freshly filled before setSelectedItem. A
     * non-editable JComboBox changes its selection only when the object is found in its list by
     * equals, so matching depends on the model classes' equals. It also clears the filter box
     * while the table keeps its current rows. A non-empty txtCodigo afterwards is what makes the
     * next cadastrar call update instead of insert.
     */
    public void setarProdutoImposto(ProdutoImposto produtoImposto) {
        limparCampos();
        txtCodigo.setText(String.valueOf(produtoImposto.getId()));
        txtDescricao.setText(produtoImposto.getDescricao());
        cbCofins.setSelectedItem(produtoImposto.getCofins());
        cbICMS.setSelectedItem(produtoImposto.getIcms());
        cbIpi.setSelectedItem(produtoImposto.getIpi());
        cbOrigemProduto.setSelectedItem(produtoImposto.getOrigemProduto());
        cbPIS.setSelectedItem(produtoImposto.getPis());
        cbTipoNF.setSelectedItem(produtoImposto.getTipoNF());
        txtCfop.setText(String.valueOf(produtoImposto.getCfop()));
        txtCFOPOutraUf.setText(String.valueOf(produtoImposto.getCfop_outra_uf()));
        txtCFOPSaida.setText(String.valueOf(produtoImposto.getCfop_saida()));
        txtCFOPSaidaOutraUf.setText(String.valueOf(produtoImposto.getCfop_saida_outra_uf()));
        txtCFOPCompra.setText(String.valueOf(produtoImposto.getCfop_compra()));
        txtCFOPCompraOutraUf.setText(String.valueOf(produtoImposto.getCfop_compra_outra_uf()));
        txtCFOPDevolucao.setText(String.valueOf(produtoImposto.getCfop_devolucao()));
        txtCFOPDevolucaoOutraUf.setText(String.valueOf(produtoImposto.getCfop_devolucao_outra_uf()));
        txtCFOPTroca.setText(String.valueOf(produtoImposto.getCfop_troca()));
        txtCFOPTrocaOutraUf.setText(String.valueOf(produtoImposto.getCfop_troca_outra_uf()));
        txtCFOPConserto.setText(String.valueOf(produtoImposto.getCfop_conserto()));
        txtCFOPConsertoOutraUf.setText(String.valueOf(produtoImposto.getCfop_conserto_outra_uf()));
        txtCFOPBonificacao.setText(String.valueOf(produtoImposto.getCfop_bonificacao()));
        txtCFOPBonificacaoOutraUF.setText(String.valueOf(produtoImposto.getCfop_bonificacao_outra_uf()));
    }

    /**
     * Requires a non-empty description. salvar and confirmacao save only when this returns true.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.TRUE;
        if (txtDescricao.getText().equals(null) || txtDescricao.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }
        if (txtCfop == null) {
            retorno = Boolean.FALSE;
        }
        if (txtCFOPOutraUf == null) {
            retorno = Boolean.FALSE;
        }
        return retorno;
    }

    /**
     * Builds a new entity purely from the widgets. The id is set only when txtCodigo has text, so
     * a cleared form yields an entity without an id, the insert case. The description is trimmed
     * and upper-cased; for example, "  icms normal " becomes "ICMS NORMAL". CFOP fields are copied
     * as raw strings. Each combo's selected item is cast to its model type, giving null for a box
     * with no selection.
     */
    public ProdutoImposto getProdutoImposto() {
        ProdutoImposto produtoImposto = new ProdutoImposto();
        if (txtCodigo.getText().length() > 0) {
            // Long.parseLong throws NumberFormatException on non-numeric text; the field is
            // read-only and written only by setarProdutoImposto.
            produtoImposto.setId(Long.parseLong(txtCodigo.getText()));
        }
        produtoImposto.setDescricao(txtDescricao.getText().trim().toUpperCase());
        produtoImposto.setCfop(txtCfop.getText());
        produtoImposto.setCfop_outra_uf(txtCFOPOutraUf.getText());
        produtoImposto.setCfop_bonificacao(txtCFOPBonificacao.getText());
        produtoImposto.setCfop_bonificacao_outra_uf(txtCFOPBonificacaoOutraUF.getText());
        produtoImposto.setCfop_compra(txtCFOPCompra.getText());
        produtoImposto.setCfop_compra_outra_uf(txtCFOPCompraOutraUf.getText());
        produtoImposto.setCfop_conserto(txtCFOPConserto.getText());
        produtoImposto.setCfop_conserto_outra_uf(txtCFOPConsertoOutraUf.getText());
        produtoImposto.setCfop_devolucao(txtCFOPDevolucao.getText());
        produtoImposto.setCfop_devolucao_outra_uf(txtCFOPDevolucaoOutraUf.getText());
        produtoImposto.setCfop_saida(txtCFOPSaida.getText());
        produtoImposto.setCfop_saida_outra_uf(txtCFOPSaidaOutraUf.getText());
        produtoImposto.setCfop_troca(txtCFOPTroca.getText());
        produtoImposto.setCfop_troca_outra_uf(txtCFOPTrocaOutraUf.getText());
        produtoImposto.setCofins((COFINS) cbCofins.getSelectedItem());
        produtoImposto.setIcms((ICMS) cbICMS.getSelectedItem());
        produtoImposto.setIpi((IPI) cbIpi.getSelectedItem());
        produtoImposto.setOrigemProduto((OrigemProduto) cbOrigemProduto.getSelectedItem());
        produtoImposto.setPis((PIS) cbPIS.getSelectedItem());
        produtoImposto.setTipoNF((ETipoNF) cbTipoNF.getSelectedItem());

        return produtoImposto;
    }

    /**
     * Resets the form to insert mode: the code, description, filter and all CFOP fields are
     * emptied, then the combos are repopulated. Passing null to setText on a JTextField leaves it
     * with empty text.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtCfop.setText(null);
        txtCFOPOutraUf.setText(null);
        txtDescricao.setText(null);
        txtFiltroDescricao.setText(null);
        txtCFOPBonificacao.setText(null);
        txtCFOPBonificacaoOutraUF.setText(null);
        txtCFOPCompra.setText(null);
        txtCFOPCompraOutraUf.setText(null);
        txtCFOPConserto.setText(null);
        txtCFOPConsertoOutraUf.setText(null);
        txtCFOPDevolucao.setText(null);
        txtCFOPDevolucaoOutraUf.setText(null);
        txtCFOPOutraUf.setText(null);
        txtCFOPSaida.setText(null);
        txtCFOPSaidaOutraUf.setText(null);
        txtCFOPTroca.setText(null);
        txtCFOPTrocaOutraUf.setText(null);
        popularCombobox();
    }

    /**
     * Maps the selected view row straight to a model row, which holds because no row sorter or
     * filter is installed on the table. Instead of using the displayed row object, it reloads the
     * record by id from the repository, so the form receives the stored values. A null result
     * leaves the form unchanged, and so does having no row selected, which gives -1.
     */
    public void pegaCfopSlecionado() {
        int vwSelected = tbProdutoImposto.getSelectedRow();
        if (vwSelected != -1) {
            ProdutoImposto produtoImposto = tableModel.getValue(vwSelected);
            Optional<ProdutoImposto> imposto = Optional.ofNullable(produtoImpostoRepository.peloId(produtoImposto.getId()));
            if (imposto.isPresent()) {
                setarProdutoImposto(imposto.get());
            }
        }
    }

    /**
     * Chooses the operation from txtCodigo: empty means a new record passed to salvar, and any
     * text means an existing id passed to alterar. On success it shows a message and clears the
     * form, returning it to insert mode. Any exception, including one from getProdutoImposto, is
     * caught here and its message shown, so callers never see it.
     */
    public void cadastrar() {
        try {
            produtoImpostoController = new ProdutoImpostoController();
            ProdutoImposto c = new ProdutoImposto();
            c = getProdutoImposto();
            if (txtCodigo.getText().length() <= 0) {
                produtoImpostoController.salvar(c);

            } else {
                produtoImpostoController.alterar(c);
            }
            MensagemUtil.mensagemGrande("ProdutoImposto cadastrado com sucesso..");
            limparCampos();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Reads the id from column 0 of the selected row, which tableModel maps to id. For example, a
     * cell holding 42 gives "42" and then 42L. With no selection it shows a warning instead. After
     * a successful delete it clears the form and reloads the table so the removed row disappears.
     * Controller exceptions are shown as messages; a parse failure happens before the try and is
     * not caught here.
     */
    public void deletar() {
        int linhaSelecionada = tbProdutoImposto.getSelectedRow();
        Optional<String> codigo = linhaSelecionada == -1 ? Optional.empty()
                : Optional.ofNullable(tbProdutoImposto.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {

                produtoImpostoController = new ProdutoImpostoController();
                produtoImpostoController.excluir(id);
                MensagemUtil.mensagemGrande("ProdutoImposto excluido com sucesso...");
                limparCampos();
                id = null;
                pesqusiarProdutoImpostos();

            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }
    /**
     * Because cadastrar handles its own exceptions, the table is refreshed after it even when the
     * save reported an error. The outer catch covers validaCampos and the refresh.
     */
    public void salvar() {
        try {
            if (validaCampos() == true) {
                cadastrar();
                pesqusiarProdutoImpostos();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", 0);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Same save-and-refresh sequence as salvar. An invalid form is silently ignored, and
     * exceptions are recorded through ErroERPUtil instead of being shown.
     */
    public void confirmacao() {
        if (validaCampos() == true) {
            try {
                cadastrar();
                pesqusiarProdutoImpostos();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * setModal(true) must come before setVisible(true), since a modal dialog's setVisible blocks
     * the caller until the dialog is hidden. A null argument to setLocationRelativeTo centers the
     * dialog on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * MyCellRenderer is registered for Long as well as Object because JTable's built-in Number
     * renderer would otherwise be found before the Object entry for Long columns. The model must
     * be set before the widths, because setModel rebuilds the column model and would discard
     * widths applied earlier. Indexes 0 to 9 match the ten columns declared in tableModel, and
     * getColumn throws if fewer exist.
     */
    private void montaEstruturaTabela() {
        TableCellRenderer renderer = new MyCellRenderer();
        tbProdutoImposto.setDefaultRenderer(Long.class, renderer);
        tbProdutoImposto.setDefaultRenderer(Object.class, renderer);
        tbProdutoImposto.setModel(tableModel);
        tbProdutoImposto.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbProdutoImposto.getColumnModel().getColumn(1).setPreferredWidth(325);
        tbProdutoImposto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbProdutoImposto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutoImposto.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbProdutoImposto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbProdutoImposto.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbProdutoImposto.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbProdutoImposto.getColumnModel().getColumn(8).setPreferredWidth(100);
        tbProdutoImposto.getColumnModel().getColumn(9).setPreferredWidth(100);

    }

    private JButton btCancelar;
    private JButton btFechar;
    private JButton btNovo;
    private JButton btSalvar;
    /**
     * Raw JComboBox types, so addItem and getSelectedItem work with Object; getProdutoImposto
     * casts each selection back to its model type.
     */
    private JComboBox cbCofins;
    private JComboBox cbICMS;
    private JComboBox cbIpi;
    private JComboBox cbOrigemProduto;
    private JComboBox cbPIS;
    private JComboBox cbTipoNF;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton8;
    private JButton jButton9;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JTable tbProdutoImposto;
    /**
     * These CFOP fields are public static, so other classes can reach them without a reference to
     * this form. Each new instance's initComponents reassigns them, so they point to the fields of
     * the most recently built form.
     */
    public static JTextField txtCFOPBonificacao;
    public static JTextField txtCFOPBonificacaoOutraUF;
    public static JTextField txtCFOPCompra;
    public static JTextField txtCFOPCompraOutraUf;
    public static JTextField txtCFOPConserto;
    public static JTextField txtCFOPConsertoOutraUf;
    public static JTextField txtCFOPDevolucao;
    public static JTextField txtCFOPDevolucaoOutraUf;
    public static JTextField txtCFOPOutraUf;
    public static JTextField txtCFOPSaida;
    public static JTextField txtCFOPSaidaOutraUf;
    public static JTextField txtCFOPTroca;
    public static JTextField txtCFOPTrocaOutraUf;
    public static JTextField txtCfop;
    /**
     * Unlike the CFOP fields above, the code, description and filter fields are private and belong
     * to each instance.
     */
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;

}
