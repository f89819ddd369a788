/*
 * Shows a search dialog for NFe records, filtered by the text typed into one field, and returns
 * the chosen record to a PesquisaNFe receiver. Pressing Enter in the filter runs setarDados, which
 * queries NFeRepository through listar, fills the ObjectTableModel and selects the first row. A
 * double click, Enter on a selected row or the Confirm button runs setaNFe, which reloads the
 * record by the id in column 0 and hands it to tela. Callers get the dialog through the static
 * getInstancia and must call informarTela before a row is confirmed. Both setaNFe and fechar clear
 * the static instance, so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.PesquisaNFe;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPesquisaNFeNFCe extends javax.swing.JDialog {
    /**
     * Resolves the property paths in the tableModel spec against NFe, including nested ones such
     * as cabecalho.nNF or icmsTotal.iCMS_Total_vNF.
     */
    AnnotationResolver resolver = new AnnotationResolver(NFe.class);
    /**
     * Each comma-separated entry is "property:header", and its position is the view column index.
     * The id comes first (index 0), which setaNFe reads, and there are 17 entries (0 to 16),
     * matching the preferredWidth calls in the constructor, so adding or removing an entry means
     * updating both.
     */
    private final ObjectTableModel<NFe> tableModel = new ObjectTableModel<>(resolver,
           "id:Id.,"
                   + "estado:Estado NFe,"
                   + "cabecalho.nNF:<html>Número<br/>NFe</html>,"
                   + "data_cadastro:<html>Data<br/>criação</html>,"
                   + "dest:<html>Destinatário<br/>Nome Fantasia</html>,"
                   + "icmsTotal.iCMS_Total_vProd:<html>Valor<br/>Produtos</html>,"
                   + "icmsTotal.iCMS_Total_vICMS:<html>Valor<br/>Icms</html>,"
                   + "icmsTotal.iCMS_Total_vST:<html>Valor<br/>ST</html>,"
                   + "icmsTotal.iCMS_Total_vNF:<html>Valor<br/>Nota Fiscal</html>,"
                   + "icmsTotal.iCMS_Total_vFrete:<html>Valor<br/>Frete</html>,"
                   + "icmsTotal.iCMS_Total_vDesc:<html>Valor<br/>Desconto</html>,"
                   + "icmsTotal.iCMS_Total_vOutro:<html>Valor<br/>Outros</html>,"
                   + "icmsTotal.iCMS_Total_vIPI:<html>Valor<br/>IPI</html>,"
                   + "icmsTotal.iCMS_Total_vPIS:<html>Valor<br/>PIS</html>,"
                   + "icmsTotal.iCMS_Total_vCOFINS:<html>Valor<br/>COFINS</html>,"
                   + "usuario:<html>Usuário<br/>Criação</html>,"
            + "emit.emit_xNome:<html>Emitente<br/>Nome Fantasia</html>"
    );
    private List<NFe> registros = new LinkedList<>();
    /**
     * Receives the selected NFe in setaNFe; stays null until informarTela is called.
     */
    private PesquisaNFe tela;
    /**
     * Single shared instance handed out by getInstancia; set back to null whenever the dialog
     * closes or confirms a record.
     */
    private static FormPesquisaNFeNFCe formPesquisaNFe;
    private JDialog janela;

    /**
     * Creates new form FormPesquisaNFeNFCe
     */
    public FormPesquisaNFeNFCe() {
        initComponents();
        // The fully transparent colour lets the rounded title and footer panels show their
        // corners. Swing only accepts a translucent window background on an undecorated window, so
        // this must come after initComponents has called setUndecorated(true).
        setBackground(new java.awt.Color(0, 0, 0, 0));
        
        //Evento que fecha a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child holds focus,
        // including the table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); 

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtFiltroNFeNomeDest.grabFocus();
                txtFiltroNFeNomeDest.selectAll();
            }
        };
        // F5 jumps back to the filter from anywhere in the window and selects its text, so typing
        // replaces the previous search.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action); 

        // Turning auto-resize off makes the preferred widths below the actual widths, with the
        // scroll pane scrolling horizontally when their total is wider than the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbRegistros.setRowHeight(25);
        // Define a cor de fundo
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        // Registered for Object.class, so every column without a more specific renderer gets the
        // striped renderer.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty DefaultTableModel installed by initComponents. The column-width calls
        // must follow this line because only now does the column model hold the 17 columns.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(40);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(375);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(14).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(15).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(16).setPreferredWidth(375);
        
        // This later call replaces the 25 set earlier, so rows end up 30 pixels tall.
        tbRegistros.setRowHeight(30);
        // Besides keeping the layout fixed, this keeps view column 0 as the id column that setaNFe
        // reads with getValueAt.
        tbRegistros.getTableHeader().setReorderingAllowed(false); // evita mover as colunas
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // Every header cell is rendered by a new TableHeader built from the column title
                // at size 12.
                TableHeader h = new TableHeader((value+""), 12);
                // Only the column that PegaColunaTabela.pegar returns for the title "Código" is
                // centred; all others keep TableHeader's default alignment.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Deferred to a later event-dispatch turn because a focus request on a component whose
        // window is not yet displayed has no effect.
        SwingUtilities.invokeLater(txtFiltroNFeNomeDest::requestFocus);

    }
    /**
     * Lazily creates the shared dialog on first use and returns the same object until fechar or
     * setaNFe resets the field. There is no locking, so calls are expected on one thread.
     */
    public static FormPesquisaNFeNFCe getInstancia() {
        if(formPesquisaNFe == null){
            formPesquisaNFe = new FormPesquisaNFeNFCe();
        }
        return formPesquisaNFe;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        txtDados = new javax.swing.JLabel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel9 = new javax.swing.JPanel();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroNFeNomeDest = new com.galrinia.formulario.componente.textfield.ETextField();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        rodape1 = new PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Closing through the window system is ignored, so every close goes through fechar or
        // setaNFe, which also reset the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(885, 523));
        // Needed for the transparent background set in the constructor; the title bar with
        // btFechar replaces the native decoration.
        setUndecorated(true);
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        // Only the top corners are rounded here and only the bottom ones on rodape1, so together
        // they outline one rounded card.
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Pesquisa de nota fiscal");
        titulo1.add(jLabel8, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new java.awt.BorderLayout());

        txtDados.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDados.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDados.setForeground(new java.awt.Color(102, 102, 102));
        centro1.add(txtDados, java.awt.BorderLayout.CENTER);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new java.awt.BorderLayout());

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new java.awt.Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(800, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome do cliente | Cpf | Cnpj");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroNFeNomeDest.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroNFeNomeDest.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroNFeNomeDest.setOpaque(false);
        // Enter in this field starts the search.
        txtFiltroNFeNomeDest.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNFeNomeDestKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroNFeNomeDest, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        jPanel9.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns, replaced by tableModel in the constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        jPanel9.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelTabela.add(jPanel9, java.awt.BorderLayout.CENTER);

        centro1.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        botaoLink3.setText("Confirmar");
        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setForeground(new java.awt.Color(255, 204, 0));
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink3);

        principal.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Matches the minimum size set above, and with resizing off this is the dialog's final
        // size.
        setBounds(0, 0, 885, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void txtFiltroNFeNomeDestKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNFeNomeDestKeyPressed
        // Only Enter triggers a query, so typing does not hit the repository on each key.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtFiltroNFeNomeDestKeyPressed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // The first click of a double click already selects the row under the cursor, so setaNFe
        // reads the clicked row.
        if(evt.getClickCount() == 2){
            setaNFe();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Confirms only when a row is selected, because setaNFe reads getSelectedRow directly.
            if(tbRegistros.getSelectedRow() != -1){
                setaNFe();                    
            }                
        }else if(evt.getKeyCode() == KeyEvent.VK_F5){
            // Moves focus only; unlike the window-wide F5 action, it does not select the filter
            // text.
            txtFiltroNFeNomeDest.grabFocus();            
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        // Same guard as Enter on the table: without a selection, Confirm does nothing.
        if(tbRegistros.getSelectedRow() != -1){
            setaNFe();                    
        }
    }//GEN-LAST:event_botaoLink3ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Builds a new NFeRepository per search and passes the trimmed filter text with the fixed
     * arguments 100 and false to findAllByDestxNome. The result becomes the table data as
     * returned.
     */
    private List<NFe> listar() {
        NFeRepository repository = new NFeRepository();
        List<NFe> notas = new ArrayList<>();
        notas = repository.findAllByDestxNome(txtFiltroNFeNomeDest.getText().trim(), 100, false);
        return notas;
    }
    /**
     * Runs the search and moves focus to the table with row 0 selected, so Enter straight away
     * confirms the first result. An empty filter skips the query and returns focus to the field.
     * The check uses the untrimmed length, so a filter of only spaces still reaches listar and is
     * sent as an empty string.
     */
    public void setarDados(){
        if(txtFiltroNFeNomeDest.getText().length() > 0){
            tableModel.setData(listar());
            
            tbRegistros.requestFocus();
            // Clearing before setting row 0 drops any selection left over from a previous result
            // list.
            tbRegistros.getSelectionModel().clearSelection();
            tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        }else{
            txtFiltroNFeNomeDest.grabFocus();
            txtFiltroNFeNomeDest.selectAll();            
            
        }
    }

    public JTable getTbNFes() {
        return tbRegistros;
    }

    /**
     * Only the field is reassigned. The table already shown in scrollPane stays in place, while
     * setarDados, setaNFe and the header renderer then work on whichever table this field holds.
     */
    public void setTbNFes(JTable tbNFes) {
        this.tbRegistros = tbNFes;
    }    

    /**
     * Reads the id shown in column 0 of the selected row, for example "42", parses it to 42L and
     * loads the full record with repository.peloId rather than using the row object. The record
     * then goes to tela.setarDadosNFe, and the dialog clears the shared instance and disposes
     * itself. Any exception (a non-numeric id, no selected row, tela still null, a repository
     * failure) skips the rest of the try block. The dialog then stays open, the error is logged
     * through ErroERPUtil and focus goes back to the filter.
     */
    private void setaNFe() {
        NFeRepository repository = new NFeRepository();
        try {            
            NFe registro = new NFe();
            Optional<String> valorOptional = Optional.ofNullable(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();                                       
                // Column 0 comes from the "id:Id." entry of the tableModel spec, and its text form
                // must parse as a long.
                registro = repository.peloId(Long.parseLong(valorOptional.get()));
                tela.setarDadosNFe(registro);
                janela = null;
                // Clearing the static field makes the next getInstancia build a new dialog instead
                // of returning this disposed one with its old results.
                formPesquisaNFe = null;
            }
            
            dispose();            
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtFiltroNFeNomeDest.grabFocus();
        }
        
    }
  
    /**
     * Shared close path for Escape, btFechar and the "Fechar janela" button. It resets the shared
     * instance before dispose so a later getInstancia starts with an empty table and filter.
     */
    private void fechar() {
        
        janela = null;
        formPesquisaNFe = null;
        dispose();
    }

    /**
     * Must be called before a record is confirmed. setaNFe passes the result to this receiver, and
     * if it is unset the confirmation fails into the error handler and the dialog stays open.
     */
    public void informarTela(PesquisaNFe tela) {
        this.tela = tela;
    }

   
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel9;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape1;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    private javax.swing.JLabel txtDados;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroNFeNomeDest;
    // End of variables declaration//GEN-END:variables
}
