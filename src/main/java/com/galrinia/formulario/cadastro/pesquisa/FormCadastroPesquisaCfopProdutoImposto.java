/*
 * Lets the user search CFOP records by description and send the chosen record's code into one
 * field of the product tax form. Pressing Enter in the search field loads matching rows from
 * CfopRepository into the table. A double-click or Enter on a row looks up that row's id and
 * writes the CFOP code into the FormCadastroProdutoImposto field picked by tipoOperacaoNFe and
 * mesmaUf, then closes the dialog. One dialog is kept in a static field through getInstancia, and
 * fechar clears it so the next call builds a fresh one. Callers must set tipoOperacaoNFe and
 * mesmaUf before a row is chosen.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.enumerador.ETipoOperacaoNFe;
import com.galrinia.formulario.cadastro.FormCadastroProdutoImposto;
import com.galrinia.modelo.CFOP;
import com.galrinia.repositorio.CfopRepository;
import com.galrinia.repositorio.filtro.CfopFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormCadastroPesquisaCfopProdutoImposto extends javax.swing.JDialog {
    
    /**
     * Picks which pair of target fields setarCFOP writes to. It is only assigned from outside,
     * directly or through setTipoOperacaoNFe, and setarCFOP calls equals on it, so a null value
     * throws there.
     */
    public ETipoOperacaoNFe tipoOperacaoNFe;
    /**
     * True selects the same-state field of each pair and false the other-state field; a new
     * instance starts with false.
     */
    public boolean mesmaUf;
    AnnotationResolver resolver = new AnnotationResolver(CFOP.class); 
    /**
     * Column 0 holds the record id, which every setarCFOP... method reads back and parses as a
     * Long; columns 1 and 2 are only shown.
     */
    final ObjectTableModel<CFOP> tableModel = new ObjectTableModel<>(resolver, "id:Id,codigo:Código,descricao:Descrição");
    List<CFOP> cfops = new LinkedList<>();
    /**
     * Shared dialog handed out by getInstancia; it is null until the first call and again after
     * fechar.
     */
    private static FormCadastroPesquisaCfopProdutoImposto formPesquisaCfopProdutoImposto;
    private JDialog janela;

    public FormCadastroPesquisaCfopProdutoImposto() {
        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape works whether focus is in
        // the search field or the table. It only disposes the dialog and leaves the static
        // instance in place, unlike fechar.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        tbCfop.setRowHeight(25);
        // With auto-resize off the preferred widths below are kept as set, and the scroll pane
        // scrolls sideways if the dialog is narrower.
        tbCfop.setAutoResizeMode(tbCfop.AUTO_RESIZE_OFF);
       TableCellRenderer renderer = new MyCellRenderer();
       // The same renderer is registered for each value class so id, code and description cells
       // are drawn alike.
       tbCfop.setDefaultRenderer(Long.class, renderer);
       tbCfop.setDefaultRenderer(Integer.class, renderer);
       tbCfop.setDefaultRenderer(Object.class, renderer); 
       tbCfop.setDefaultRenderer(BigDecimal.class, renderer); 
       // Replaces the empty placeholder model from initComponents; it must come before the width
       // calls because setting a model rebuilds the column model from its three columns.
       tbCfop.setModel(tableModel);
       tbCfop.getColumnModel().getColumn(0).setPreferredWidth(75);
       tbCfop.getColumnModel().getColumn(1).setPreferredWidth(100);
       // 75 + 100 + 650 = 825 pixels, which fits inside the 860-pixel-wide scroll pane.
       tbCfop.getColumnModel().getColumn(2).setPreferredWidth(650);
       tbCfop.grabFocus();
    }
    
    public static FormCadastroPesquisaCfopProdutoImposto getInstancia(){
        // Built lazily on first use, or again after fechar has cleared the field; an instance
        // closed with Escape is returned as is.
        if(formPesquisaCfopProdutoImposto == null){
            formPesquisaCfopProdutoImposto = new FormCadastroPesquisaCfopProdutoImposto();
            // Deferred to the event queue so focus is requested after the current event finishes;
            // txtPesquisa is static, which lets this Runnable in a static method reach it.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaCfopProdutoImposto;
    }
 
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCfop = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();
        // The window's close button does nothing, so the dialog ends only through Escape or
        // through a row choice that reaches fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CFOP");
        // No native title bar; the internal frame placed inside supplies the visible "Pesquisa de
        // cfop" title.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cfop");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbCfop.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Four empty rows and no columns; the constructor swaps this for tableModel right after
        // initComponents returns.
        tbCfop.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                new Object [] {},
                new Object [] {},
                new Object [] {},
                new Object [] {}
            },
            new String [] {

            }
        ));
        tbCfop.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbCfopMouseClicked(evt);
            }
        });
        tbCfop.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbCfopKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbCfop);

        // AbsoluteLayout positions are fixed pixel coordinates, so moving a component means
        // changing these numbers by hand.
        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 50, 860, 335));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Descriçao da CFOP");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 350, -1));

        txtPesquisa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 860, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 870, 390));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // Fixed size of 880 by 428, slightly larger than the 870 by 390 panel to leave room for
        // the internal frame's border and title.
        setBounds(0, 0, 880, 428);
    }

    private void tbCfopMouseClicked(MouseEvent evt) {
        // A single click only changes the selection; the second click of a double-click sends the
        // currently selected row.
        if (evt.getClickCount() == 2) {
            setarCFOP();
        }
    }

    private void tbCfopKeyPressed(KeyEvent evt) {
         // Swing runs key listeners before the table's own Enter binding, so getSelectedRow still
         // reports the row the user was on when Enter was pressed.
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarCFOP();
         }
    }

    private void txtPesquisaKeyPressed(KeyEvent evt) {
        
           // The search runs only on Enter, not on each keystroke, so each query hits the
           // repository once per confirmed text.
           if(evt.getKeyCode() == KeyEvent.VK_ENTER){
               setarDados();
           }
    }
   
     /**
      * Builds a filter from the current search text and returns what the repository matches. An
      * empty text is passed through unchanged, so the repository decides what an empty description
      * matches.
      */
     private List<CFOP> listar(){
       CfopFiltro filtro = new CfopFiltro();
       filtro.setDescricao(txtPesquisa.getText());
       CfopRepository repository = new CfopRepository();
       List<CFOP> list = new LinkedList<>();
       // Any repository failure is recorded through ErroERPUtil and an empty list is returned,
       // which leaves the table empty instead of showing an error.
       try {
           list = repository.filtrados(filtro);
       } catch (Exception e) {
           ErroERPUtil erroERPUtil = new ErroERPUtil();
           erroERPUtil.gravar(e);
       }
       return list;        
    }    
     
     public void setarDados() {
        // setData replaces every row with the new result, so rows from a previous search never
        // remain.
        tableModel.setData(listar());
        // Drops any old selection so a stale row index cannot be sent after the rows change.
        tbCfop.clearSelection();
    }

    public JTable getTbCidades() {
        return tbCfop;
    }

    /**
     * Replaces only the field; the table shown in the scroll pane is still the one built in
     * initComponents, while setarDados and the setarCFOP... methods act on whichever table this
     * field holds.
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbCfop = tbCidades;
    }
    
    /**
     * Each of the seven operation types maps to one pair of target fields, and mesmaUf picks the
     * member of the pair. For example, VENDA with mesmaUf false calls setarCFOPVendaOutraUf, which
     * fills txtCFOPOutraUf. If the type matches none of the seven, nothing is written and the
     * dialog stays open.
     */
    public void setarCFOP(){
        if(tipoOperacaoNFe.equals(com.galrinia.enumerador.ETipoOperacaoNFe.VENDA)){
            if(isMesmaUf() == true){
                setarCFOPVenda();
            } else {
                setarCFOPVendaOutraUf();
            }
        }
        if(tipoOperacaoNFe.equals(com.galrinia.enumerador.ETipoOperacaoNFe.SAIDA)){
            if(isMesmaUf() == true){
                setarCFOPSaida();
            } else {
                setarCFOPSaidaOutraUf();
            }
        }
        if(tipoOperacaoNFe.equals(com.galrinia.enumerador.ETipoOperacaoNFe.COMPRA)){
            if(isMesmaUf() == true){
                setarCFOPCompra();
            } else {
                setarCFOPCompraOutraUf();
            }
        }
        if(tipoOperacaoNFe.equals(com.galrinia.enumerador.ETipoOperacaoNFe.CONSERTO)){
            if(isMesmaUf() == true){
                setarCFOPConserto();
            } else {
                setarCFOPConsertoOutraUf();
            }
        }
        if(tipoOperacaoNFe.equals(com.galrinia.enumerador.ETipoOperacaoNFe.BONIFICACAO)){
            if(isMesmaUf() == true){
                setarCFOPBonificacao();
            } else {
                setarCFOPBonificacaoOutraUf();
            }
        }
        if(tipoOperacaoNFe.equals(com.galrinia.enumerador.ETipoOperacaoNFe.DEVOLUCAO)){
            if(isMesmaUf() == true){
                setarCFOPDevolucao();
            } else {
                setarCFOPDevolucaoOutraUf();
            }
        }
        if(tipoOperacaoNFe.equals(com.galrinia.enumerador.ETipoOperacaoNFe.TROCA)){
            if(isMesmaUf() == true){
                setarCFOPTroca();
            } else {
                setarCFOPTrocaOutraUf();
            }
        }
    }
            
     

    /**
     * Reads the id in column 0 of the selected row, loads that CFOP by id and writes its code into
     * txtCfop. For a row whose id cell shows 12, "12" becomes 12L, peloId(12L) returns the record,
     * and String.valueOf of its code fills the field. Any failure, such as no row being selected
     * or a lookup error, is recorded and fechar is skipped, so the dialog stays open.
     */
    private void setarCFOPVenda() {
        try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            // FormCadastroProdutoImposto.getInstancia() returns the tax form's shared instance, so
            // the code lands in the form the user opened the search from, provided it is still
            // that instance.
            FormCadastroProdutoImposto.getInstancia().txtCfop.setText(String.valueOf(cfop.getCodigo()));
            // Closes only after the field is filled; an exception on any earlier step jumps to the
            // catch and keeps the dialog visible.
            fechar();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup as setarCFOPVenda, for VENDA between different states; the code goes into
     * txtCFOPOutraUf.
     */
    private void setarCFOPVendaOutraUf() {
        try {
           CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPOutraUf.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for SAIDA within one state; the code goes into txtCFOPSaida.
     */
    private void setarCFOPSaida() {
        try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPSaida.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for SAIDA between different states; the code goes into txtCFOPSaidaOutraUf.
     */
    private void setarCFOPSaidaOutraUf() {
        try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPSaidaOutraUf.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for DEVOLUCAO within one state; the code goes into txtCFOPDevolucao.
     */
    private void setarCFOPDevolucao() {
        try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPDevolucao.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for DEVOLUCAO between different states; the code goes into
     * txtCFOPDevolucaoOutraUf.
     */
    private void setarCFOPDevolucaoOutraUf() {
        try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPDevolucaoOutraUf.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for TROCA within one state; the code goes into txtCFOPTroca.
     */
    private void setarCFOPTroca() {
         try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPTroca.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for TROCA between different states; the code goes into txtCFOPTrocaOutraUf.
     */
    private void setarCFOPTrocaOutraUf() {
        try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPTrocaOutraUf.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for CONSERTO within one state; the code goes into txtCFOPConserto.
     */
    private void setarCFOPConserto() {
         try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPConserto.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for CONSERTO between different states; the code goes into
     * txtCFOPConsertoOutraUf.
     */
    private void setarCFOPConsertoOutraUf() {
         try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPConsertoOutraUf.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for BONIFICACAO within one state; the code goes into txtCFOPBonificacao.
     */
    private void setarCFOPBonificacao() {
       try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPBonificacao.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for BONIFICACAO between different states; the target field name ends in "UF" in
     * capitals, unlike the other pairs.
     */
    private void setarCFOPBonificacaoOutraUf() {
        try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPBonificacaoOutraUF.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for COMPRA within one state; the code goes into txtCFOPCompra.
     */
    private void setarCFOPCompra() {
         try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPCompra.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same lookup for COMPRA between different states; the code goes into txtCFOPCompraOutraUf.
     */
    private void setarCFOPCompraOutraUf() {
        try {
            CFOP cfop = new CFOP();
            Optional<String> valorOptional = Optional.of(tbCfop.getValueAt(tbCfop.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
            cfop = new CfopRepository().peloId(Long.parseLong(valorOptional.get()));
            FormCadastroProdutoImposto.getInstancia().txtCFOPCompraOutraUf.setText(String.valueOf(cfop.getCodigo()));
            fechar();
        } 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
    
    
    
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbCfop;
    /**
     * Static and public, so one field is shared by every instance and is reassigned each time
     * initComponents runs; getInstancia relies on it being static.
     */
    public static javax.swing.JTextField txtPesquisa;

    
    public ETipoOperacaoNFe getTipoOperacaoNFe() {
        return tipoOperacaoNFe;
    }

    public void setTipoOperacaoNFe(ETipoOperacaoNFe tipoOperacaoNFe) {
        this.tipoOperacaoNFe = tipoOperacaoNFe;
    }

    public boolean isMesmaUf() {
        return mesmaUf;
    }

    public void setMesmaUf(boolean mesmaUf) {
        this.mesmaUf = mesmaUf;
    }
    
    /**
     * Clearing the static field makes the next getInstancia build a new dialog with an empty
     * search. That new dialog starts with tipoOperacaoNFe null and mesmaUf false, so callers must
     * set both again before a row is chosen.
     */
    public void fechar(){
        janela = null;
        formPesquisaCfopProdutoImposto = null;
        this.dispose();
    }    
}
